/*
 * Binds one GiftBean row: the view holder wraps a data-binding layout, and bindGift just hands the
 * bean to the binding so the layout's own expressions fill the views.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemGamedeailsSubscribeWelfareBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 预约礼包详情
 */
public class ItemSubscribeGiftView extends ItemViewBinder<GiftBean, BaseViewHolder<ItemGamedeailsSubscribeWelfareBinding>> {


    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemGamedeailsSubscribeWelfareBinding> holder, @NonNull GiftBean bean) {
        bindGift(holder, bean);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemGamedeailsSubscribeWelfareBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemGamedeailsSubscribeWelfareBinding> inflateViewHolder(@NonNull LayoutInflater inflater,
                                                                                         @NonNull ViewGroup parent) {
        // Inflated without attaching to parent, since the RecyclerView adds the row itself.
        ItemGamedeailsSubscribeWelfareBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.item_gamedeails_subscribe_welfare,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGift(@NonNull BaseViewHolder<ItemGamedeailsSubscribeWelfareBinding> holder, @NonNull GiftBean bean) {
        // A null bean returns early, leaving whatever bean a recycled holder was last given.
        if(bean == null) {
            return ;
        }
        // Sets the binding variable; the views update on the binding's next pass rather than at
        // once.
        holder.getBinding().setGiftBean(bean);
    }

}
