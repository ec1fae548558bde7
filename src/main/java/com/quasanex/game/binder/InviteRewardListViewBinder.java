/*
 * Binds each InviteRewardBean to its row by handing the whole bean to the layout variable; the
 * layout's own expressions decide what each view shows.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.InviteRewardBean;
import com.quasanex.game.databinding.ItemIncomeRecordBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One invited friend of the invite reward list: mobile, game and time, all bound by the layout.
 */
public class InviteRewardListViewBinder extends ItemViewBinder<InviteRewardBean, BaseViewHolder<ItemIncomeRecordBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemIncomeRecordBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemIncomeRecordBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_income_record, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemIncomeRecordBinding> holder, @NonNull InviteRewardBean reward) {
        holder.getBinding().setInviteReward(reward);
        // Runs the binding now instead of on the next frame, so a recycled row shows the new
        // reward at once.
        holder.getBinding().executePendingBindings();
    }
}
