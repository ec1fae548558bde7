/*
 * Shows one points-earning record as a list row: its name, the points amount with a plus sign and
 * the formatted creation time, in the same score record layout the exchange-record binder uses.
 */
package com.quasanex.game.binder.shop;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.shop.ItgBean;
import com.quasanex.game.databinding.ItemScoreRecordBinding;
import com.quasanex.game.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ItgViewBinder extends ItemViewBinder<ItgBean, BaseViewHolder<ItemScoreRecordBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemScoreRecordBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemScoreRecordBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_score_record, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * 绑定积分内容
     * @param holder              ViewHolder对象
     * @param bean             积分对象
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemScoreRecordBinding> holder,
                                    @NonNull ItgBean bean) {
        holder.getBinding().titleText.setText(bean.getIa_name());
        // The %s takes the integral value as it is, so an integral of 50 reads "+50积分"; the plus
        // marks points gained.
        holder.getBinding().scoreText.setText(String.format("+%s积分", bean.getIntegral()));
        holder.getBinding().createTimeText.setText(StringUtil.formatTime(bean.getCreate_time()));
    }
}
