/*
 * Shows a TjNewServer section as a horizontally scrolling row of games. bindServer builds a new
 * horizontal LinearLayoutManager and MultiTypeAdapter on every bind. The adapter registers
 * NewServerHorizonViewBinder with the span count given to this binder, then shows a copy of the
 * bean's list.
 */
package com.quasanex.game.binder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.TjNewServer;
import com.quasanex.game.databinding.ItemTjNewServerBinding;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TjNewServerViewBinder extends ItemViewBinder {

    /**
     * Defaults to 4 when the no-argument constructor is used; it is passed unchanged to
     * NewServerHorizonViewBinder, which decides what it means.
     */
    private int spanCount = 4;

    public TjNewServerViewBinder(){}

    /**
     * Lets the caller choose the span count that is handed to every NewServerHorizonViewBinder
     * this binder creates.
     */
    public TjNewServerViewBinder(int spanCount){
        this.spanCount = spanCount;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindServer((BaseViewHolder<ItemTjNewServerBinding>) holder, (TjNewServer) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemTjNewServerBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjNewServerBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_new_server, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindServer(@NonNull BaseViewHolder<ItemTjNewServerBinding> holder, @NonNull TjNewServer bean) {
        Context context = holder.getContext2();

        RecyclerView recyclerView = holder.getBinding().recyclerView;
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        // Nested scrolling is off so that vertical page scrolling is handled by the outer list.
        recyclerView.setNestedScrollingEnabled(false);



        // HORIZONTAL with reverseLayout false places the first game at the start edge and lets the
        // row scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Only GameBean is registered, so every element of getList must be a GameBean.
        multiTypeAdapter.register(GameBean.class, new NewServerHorizonViewBinder(spanCount));

        // Items is a new list holding the bean's elements, so later structural changes to the
        // bean's own list do not change what this adapter holds until the next bind.
        Items items = new Items();
        items.addAll(bean.getList());

        multiTypeAdapter.setItems(items);

        recyclerView.setAdapter(multiTypeAdapter);


    }
}
