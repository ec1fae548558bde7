/*
 * Shows one exchange record as a list row and opens the exchange details screen for its order when
 * tapped. It shares the score record layout with the points-earning binder but shows a minus
 * amount and makes the detail arrow visible.
 */
package com.quasanex.game.binder.shop;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.shop.ScoreRecordBean;
import com.quasanex.game.databinding.ItemScoreRecordBinding;
import com.quasanex.game.ui.shop.ExchangeDetailsActivity;
import com.quasanex.game.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ScoreRecordViewBinder extends ItemViewBinder<ScoreRecordBean, BaseViewHolder<ItemScoreRecordBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemScoreRecordBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemScoreRecordBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_score_record, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * 绑定兑换记录内容
     * @param holder              ViewHolder对象
     * @param bean             兑换记录对象
     */
    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemScoreRecordBinding> holder,
                                    @NonNull final ScoreRecordBean bean) {
        holder.getBinding().titleText.setText(bean.getGoods_name());
        // An integral of 30 reads "-30积分", marking points spent.
        holder.getBinding().scoreText.setText(String.format("-%s积分", bean.getIntegral()));
        holder.getBinding().createTimeText.setText(StringUtil.formatTime(bean.getCreate_time()));
        // Unlike the earning record, this row leads to a details screen, so the arrow is shown.
        holder.getBinding().gotoDetailImage.setVisibility(View.VISIBLE);
        // Holder and bean are final so the anonymous listener can capture them; the tap opens the
        // order bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order id goes under the key "ORDERID", which the details screen must read
                // under that same key.
                bundle.putString("ORDERID", bean.getOrder_id());
                AppManager.readyGo(holder.getContext2(), ExchangeDetailsActivity.class, bundle);
            }
        });
    }
}
