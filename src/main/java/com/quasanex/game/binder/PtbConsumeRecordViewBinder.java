/*
 * Shows ConsumeRecordBean items as rows in a multitype RecyclerView list, with no click handling.
 * onCreateViewHolder inflates item_rv_ptb_consume_record through data binding and wraps it in a
 * BaseViewHolder; onBindViewHolder casts holder and item and passes them to bindConsumeRecord,
 * which sets the layout's consumeRecord variable.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.ConsumeRecordBean;
import com.quasanex.game.databinding.ItemRvPtbConsumeRecordBinding;

import me.drakeet.multitype.ItemViewBinder;

public class PtbConsumeRecordViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The casts throw ClassCastException if the list feeds this binder another holder or item
        // type.
        bindConsumeRecord((BaseViewHolder<ItemRvPtbConsumeRecordBinding>) viewHolder, (ConsumeRecordBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        return createViewHolder(inflater, rootView);
    }

    @NonNull
    protected BaseViewHolder<ItemRvPtbConsumeRecordBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        ItemRvPtbConsumeRecordBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_rv_ptb_consume_record, rootView, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindConsumeRecord(@NonNull final BaseViewHolder<ItemRvPtbConsumeRecordBinding> holder,
                                     @NonNull final ConsumeRecordBean consumeRecordBean) {
        holder.getBinding().setConsumeRecord(consumeRecordBean);
        // Applies the record at once, so a recycled row does not briefly show the previous record.
        holder.getBinding().executePendingBindings();
    }
}
