/*
 * Shows a fixed `view_line` row for each `LineBean` in a multitype list. `onCreateViewHolder`
 * inflates the data-binding layout into a `BaseViewHolder`, and `onBindViewHolder` casts it back
 * and calls `bindLine`. `bindLine` uses nothing from the bean, so every line row looks the same.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.LineBean;
import com.quasanex.game.databinding.ViewLineBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 分割线
 */

public class LineViewBinder extends ItemViewBinder<LineBean, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull LineBean item) {
        // Holders reaching this binder were made by its `onCreateViewHolder`, so the cast to
        // `ViewLineBinding` holds.
        BaseViewHolder<ViewLineBinding> baseViewHolder = (BaseViewHolder<ViewLineBinding>)holder;
        bindLine(baseViewHolder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ViewLineBinding> createBindingHolder(@NonNull LayoutInflater inflater,
                                                                  @NonNull ViewGroup parent){
        ViewLineBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_line,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * Empty: the layout binds no data, so rebinding a recycled row changes nothing.
     */
    protected void bindLine(@NonNull BaseViewHolder<ViewLineBinding> holder, @NonNull LineBean bean){
    }
}
