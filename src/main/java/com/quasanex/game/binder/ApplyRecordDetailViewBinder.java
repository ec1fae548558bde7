/*
 * Shows an ApplyRecordDetailBean in a data-bound row. onCreateViewHolder inflates the layout into
 * a BaseViewHolder, and onBindViewHolder casts holder and item and passes them to bindRecord. All
 * field display is left to the layout's expressions on the record variable; the binder only sets
 * that variable.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.ApplyRecordDetailBean;
import com.quasanex.game.databinding.ItemRvApplyRecordDetailBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ApplyRecordDetailViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These are unchecked casts: registering this binder for another item type fails here with
        // ClassCastException.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        ApplyRecordDetailBean bean = (ApplyRecordDetailBean) item;
        bindRecord(baseViewHolder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemRvApplyRecordDetailBinding> createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the row itself.
        ItemRvApplyRecordDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_apply_record_detail, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindRecord(@NonNull final BaseViewHolder<ItemRvApplyRecordDetailBinding> holder, @NonNull final ApplyRecordDetailBean bean) {
        holder.getBinding().setRecord(bean);
        // Forces the layout expressions to run now rather than on the next frame, so the reused
        // row shows this record at once.
        holder.getBinding().executePendingBindings();
    }
}
