/*
 * Binds GiftBean items in a multitype list to the item_invite_reward data-binding layout.
 * onCreateViewHolder hands off to createHolder and onBindViewHolder hands off to bindGift, so
 * subclasses can override those two protected methods while the holder type stays BaseViewHolder.
 */
package com.quasanex.game.invite.rewardlist;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemInviteRewardBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 邀请奖励item，使用ItemViewBinder方式实现
 */

public class ItemRewardViewBinder extends ItemViewBinder<GiftBean, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull GiftBean item) {
        // The cast holds only because the holders this binder creates come from createHolder; an
        // override of onCreateViewHolder that returns another holder type would fail here.
        bindGift(((BaseViewHolder<ItemInviteRewardBinding>) holder), item);
    }

    @NonNull
    protected BaseViewHolder<ItemInviteRewardBinding> createHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemInviteRewardBinding binding = DataBindingUtil.inflate(
                inflater, R.layout.item_invite_reward, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGift(@NonNull BaseViewHolder<ItemInviteRewardBinding> holder,
                            @NonNull GiftBean bean) {
        holder.getBinding().setGift(bean);
        // A cost of zero or less hides the reward row, while a cost of 5 shows it with "5". Both
        // branches set visibility because a recycled holder keeps the previous item's state.
        if(bean.getCost() > 0){
            holder.getBinding().rewardLayout.setVisibility(View.VISIBLE);
            holder.getBinding().tvMoney.setText(""+bean.getCost());
        }else{
            holder.getBinding().rewardLayout.setVisibility(View.GONE);
        }
    }

}
