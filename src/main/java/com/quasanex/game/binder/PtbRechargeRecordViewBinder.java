/*
 * Shows RechargeRecordBean items as rows in a multitype RecyclerView list, with no click handling.
 * onCreateViewHolder inflates item_rv_ptb_recharge_record through data binding and wraps it in a
 * BaseViewHolder; onBindViewHolder casts holder and item and passes them to bindRechargeRecord,
 * which sets the layout's rechargeRecord variable.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.RechargeRecordBean;
import com.quasanex.game.databinding.ItemRvPtbRechargeRecordBinding;

import me.drakeet.multitype.ItemViewBinder;

public class PtbRechargeRecordViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts throw ClassCastException if the list feeds this binder another holder or item
        // type.
        bindRechargeRecord((BaseViewHolder<ItemRvPtbRechargeRecordBinding>) viewHolder, (RechargeRecordBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        return createViewHolder(inflater, rootView);
    }

    @NonNull
    protected BaseViewHolder<ItemRvPtbRechargeRecordBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        ItemRvPtbRechargeRecordBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_rv_ptb_recharge_record, rootView, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindRechargeRecord(@NonNull final BaseViewHolder<ItemRvPtbRechargeRecordBinding> holder,
                                      @NonNull final RechargeRecordBean rechargeRecordBean) {
        holder.getBinding().setRechargeRecord(rechargeRecordBean);
        // Applies the record at once, so a recycled row does not briefly show the previous record.
        holder.getBinding().executePendingBindings();
    }
}
