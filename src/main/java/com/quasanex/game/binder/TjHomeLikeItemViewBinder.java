/*
 * Binds one GameBean as a tappable game tile; TjHomeLikeViewBinder registers it for its inner
 * grid. onCreateViewHolder inflates item_tj_like_game into a data-binding BaseViewHolder.
 * onBindViewHolder casts the row to GameBean and passes it to bindGame. bindGame pushes the bean
 * into the layout and makes a tap on the tile open the game's details by id and classify.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemTjLikeGameBinding;

import me.drakeet.multitype.ItemViewBinder;

public class TjHomeLikeItemViewBinder extends ItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume this binder was registered for GameBean and that the holder came from
        // createBindingHolder; any other item type throws ClassCastException here.
        bindGame((BaseViewHolder<ItemTjLikeGameBinding>) holder, (GameBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemTjLikeGameBinding> createBindingHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the row view itself; attaching it here
        // would give the view a parent before RecyclerView tries to add it.
        ItemTjLikeGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_tj_like_game, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGame(@NonNull final BaseViewHolder<ItemTjLikeGameBinding> holder, @NonNull final GameBean bean) {
        holder.getBinding().setGame(bean);
        // Applies the new bean now instead of on the next frame, so a recycled tile never shows
        // the previous game's data.
        holder.getBinding().executePendingBindings();

        // Each bind replaces the earlier listener, and the captured final holder and bean make a
        // tap use the game currently bound to this tile.
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.openGameDetailsWithClassify(holder.getContext2(), bean.getGameid(), bean.getClassify());
            }
        });

    }

}
