/*
 * Fills a coin record row with three texts from a CoinRecordBean: the entry name, the creation
 * time as a formatted date, and the integral value. Inflation goes through onCreateViewHolder and
 * createHolder. Binding casts holder and item and calls bindRecord, which writes the views
 * directly instead of through a layout variable.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.CoinRecordBean;
import com.quasanex.game.databinding.ItemCoinIncomeBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class CoinRecordItemViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        CoinRecordBean bean = (CoinRecordBean) item;
        bindRecord(baseViewHolder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemCoinIncomeBinding> createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemCoinIncomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_coin_income, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindRecord(@NonNull final BaseViewHolder<ItemCoinIncomeBinding> holder, @NonNull final CoinRecordBean bean) {

        TextView dateText = holder.getBinding().dateText;
        TextView nameText = holder.getBinding().nameText;
        TextView moneyText = holder.getBinding().moneyText;
        nameText.setText(bean.getIa_name());


        try {
            // A new formatter is made on each bind and uses the device's default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // create_time is in seconds; multiplying by 1000L in long arithmetic gives
            // milliseconds, so 90 becomes 90000.
            dateText.setText(sdf.format(new Date(bean.getCreate_time() * 1000L)));
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the date so a recycled row doesn't keep the previous record's time.
            dateText.setText("");
        }

        moneyText.setText(bean.getIntegral());
    }
}
