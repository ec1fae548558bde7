/*
 * Adds a bold divider row to a multi-type list. The row carries no data: onCreateViewHolder
 * inflates the fixed divider layout into a BaseViewHolder. onBindViewHolder only casts the types
 * before calling bindLine, which sets nothing.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.BoldLineBean;
import com.quasanex.game.databinding.ViewBoldLineBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 粗体 分割线
 */
public class BoldLineViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The BoldLineBean only marks the row type in the list; none of its content is read.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        BoldLineBean bean = (BoldLineBean) item;
        bindLine(baseViewHolder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Every holder wraps the same static layout, so any holder can serve any divider item.
     */
    @NonNull
    protected BaseViewHolder<ViewBoldLineBinding> createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ViewBoldLineBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_bold_line, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * This is empty: every divider looks the same, so nothing changes on rebind.
     */
    protected void bindLine(@NonNull final BaseViewHolder<ViewBoldLineBinding> holder, @NonNull final BoldLineBean bean) {

    }
}
