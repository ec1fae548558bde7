/*
 * Row holder whose item view is the root of a data-binding layout, keeping that binding so
 * adapters reach the row's views through it; both context getters return the item view's context.
 */
package com.quasanex.game.adapter.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * List row holder that keeps the data binding of its item layout.
 */
public class BaseViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final B binding;

    public BaseViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Context getContext2() {
        return getContext();
    }
}
