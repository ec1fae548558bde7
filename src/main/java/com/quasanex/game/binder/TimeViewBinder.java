/*
 * Binds plain String items to a data-bound text row. onCreateViewHolder inflates item_rv_time into
 * a BaseViewHolder, and onBindViewHolder casts it back and hands the string to bindTime, which
 * sets it as the binding's text.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemRvTimeBinding;

import me.drakeet.multitype.ItemViewBinder;

public class TimeViewBinder extends ItemViewBinder<String, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull String item) {
        // The cast relies on createBindingHolder always building a
        // BaseViewHolder<ItemRvTimeBinding>.
        bindTime((BaseViewHolder<ItemRvTimeBinding>)holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    /**
     * 用于实现创建ViewHolder
     *
     * @param inflater LayoutInflater
     * @param parent   可以直接使用的ViewGroup
     * @return ViewHolder
     */
    @NonNull
    protected BaseViewHolder<ItemRvTimeBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvTimeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_time, parent, false);
        return new BaseViewHolder<ItemRvTimeBinding>(binding);
    }

    /**
     * 绑定数据到Binding
     *
     * @param holder ViewHolder
     * @param item   数据项
     */
    protected void bindTime(@NonNull BaseViewHolder<ItemRvTimeBinding> holder, @NonNull String item) {
        holder.getBinding().setText(item);
        // Applies the new text at once instead of on the next frame, so a recycled row is measured
        // and drawn with the current string and not the previous one.
        holder.getBinding().executePendingBindings();
    }
}
