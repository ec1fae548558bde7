/*
 * Binds one ChargeRecordBean into an item_spend_record row. onCreateViewHolder inflates the
 * data-binding layout into a BaseViewHolder, and onBindViewHolder casts the item and hands it to
 * bindRecord. bindRecord sets it as the layout's chargeRecordBean variable, and the layout's
 * binding expressions produce the displayed values. No listeners are attached.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.ChargeRecordBean;
import com.quasanex.game.databinding.ItemSpendRecordBinding;

import me.drakeet.multitype.ItemViewBinder;

public class UserSpendRecordViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume registration for ChargeRecordBean and a holder made by
        // createBindingHolder; any other type throws ClassCastException.
        bindRecord((BaseViewHolder<ItemSpendRecordBinding>) holder, (ChargeRecordBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemSpendRecordBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView attaches the row view itself once the
        // holder is returned.
        ItemSpendRecordBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_spend_record, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindRecord(@NonNull BaseViewHolder<ItemSpendRecordBinding> holder, @NonNull ChargeRecordBean bean) {
        // Setting the variable on every bind lets a recycled row switch to the new record.
        holder.getBinding().setChargeRecordBean(bean);
        // Runs the pending bindings immediately instead of on the next frame, so a reused row
        // never shows the previous record's values.
        holder.getBinding().executePendingBindings();
    }
}
