/*
 * Renders a TjHomeLikeBean as a section that holds its own nested RecyclerView of games. bindList
 * lays the bean's games out in a four-column grid and draws each one with
 * TjHomeLikeItemViewBinder. Every bind creates a fresh layout manager and adapter, so a recycled
 * section shows only the current bean's games.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.TjHomeLikeBean;
import com.quasanex.game.databinding.ItemTjHomeLikeBinding;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class TjHomeLikeViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The cast requires this binder to be registered for TjHomeLikeBean; any other item throws
        // ClassCastException.
        bindList((BaseViewHolder<ItemTjHomeLikeBinding>) holder, (TjHomeLikeBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemTjHomeLikeBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemTjHomeLikeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_home_like, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindList(@NonNull final BaseViewHolder<ItemTjHomeLikeBinding> holder, @NonNull TjHomeLikeBean bean) {


        RecyclerView recyclerView = holder.getBinding().recyclerView;
        // Four columns, so for example 8 games fill 2 full rows and 6 games fill one row of 4 plus
        // one row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext2(), 4));

        // With nested scrolling off, scroll gestures go to the outer list, so the grid moves with
        // the page instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        // Both focus flags are cleared so the inner grid does not take focus away from the outer
        // list when it is bound.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        // A new adapter is created per bind, and its only registered type is GameBean.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(GameBean.class, new TjHomeLikeItemViewBinder());

        // Every element of getGameBeans must be a GameBean, because no other type is registered
        // with this adapter.
        multiTypeAdapter.setItems(bean.getGameBeans());

        recyclerView.setAdapter(multiTypeAdapter);

    }

}
