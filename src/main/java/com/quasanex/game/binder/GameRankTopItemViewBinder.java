/*
 * Multitype item binder for one ranking row that shows up to three games side by side. A holder is
 * made by inflating item_view_top_game through data binding. Binding writes the GameTopBean into
 * the layout, fills each slot's name and icon from entries 0, 1 and 2 of the game list, and
 * attaches a listener to each slot layout. Each listener calls back into the matching static
 * onGameNClick, which opens the details page for the game at that index.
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
import com.quasanex.game.bean.GameTopBean;
import com.quasanex.game.databinding.ItemViewTopGameBinding;
import com.quasanex.game.util.ImageUtil;

import me.drakeet.multitype.ItemViewBinder;

public class GameRankTopItemViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered for GameTopBean items and receives holders
        // made by createViewHolder.
        BaseViewHolder<ItemViewTopGameBinding> realHolder = (BaseViewHolder<ItemViewTopGameBinding>)holder;
        GameTopBean itemData = (GameTopBean)item;
        bindTopGames(realHolder, itemData);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }


    @NonNull
    protected BaseViewHolder<ItemViewTopGameBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        ItemViewTopGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_view_top_game, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindTopGames(@NonNull BaseViewHolder<ItemViewTopGameBinding> holder, @NonNull GameTopBean item) {
        holder.getBinding().setGameTop(item);
        // executePendingBindings applies the new bean at once, so the row is correct before it is
        // drawn rather than on a later frame.
        holder.getBinding().executePendingBindings();
        //判断不为空
        if (item.getGameBeanList() != null && item.getGameBeanList().get(0) != null) {
            holder.getBinding().game1Name.setText(item.getGameBeanList().get(0).getGamename());
            ImageUtil.loadImage(holder.getBinding().game1Icon,item.getGameBeanList().get(0).getIcon());
        }
        if (item.getGameBeanList() != null && item.getGameBeanList().get(1) != null) {
            holder.getBinding().game2Name.setText(item.getGameBeanList().get(1).getGamename());
            ImageUtil.loadImage(holder.getBinding().game2Icon,item.getGameBeanList().get(1).getIcon());
        }
        if (item.getGameBeanList() != null && item.getGameBeanList().get(2) != null) {
            holder.getBinding().game3Name.setText(item.getGameBeanList().get(2).getGamename());
            ImageUtil.loadImage(holder.getBinding().game3Icon,item.getGameBeanList().get(2).getIcon());
        }
        //判断不为空
        if (item.getGameBeanList() != null && item.getGameBeanList().get(0) != null) {
            holder.getBinding().game1Name.setText(item.getGameBeanList().get(0).getGamename());
            ImageUtil.loadImage(holder.getBinding().game1Icon,item.getGameBeanList().get(0).getIcon());
        }
        // Listeners are replaced on every bind, so a recycled holder always clicks through to the
        // item it currently shows.
        holder.getBinding().game1Layout.setOnClickListener(new GameRankTopItemViewBinder$$Lambda$0(item, holder));
        holder.getBinding().game2Layout.setOnClickListener(new GameRankTopItemViewBinder$$Lambda$1(item, holder));
        holder.getBinding().game3Layout.setOnClickListener(new GameRankTopItemViewBinder$$Lambda$2(item, holder));
    }

    /**
     * Opens game details for entry 0, using its game id and classify value and the holder's
     * context; it does nothing when the list or that entry is null.
     */
    static final void onGame1Click(GameTopBean item, BaseViewHolder holder, View v) {
        //判断不为空
        if (item.getGameBeanList() != null && item.getGameBeanList().get(0) != null) {
            AppManager.openGameDetailsWithClassify(holder.getContext2(),item.getGameBeanList().get(0).getGameid(),item.getGameBeanList().get(0).getClassify());
        }
    }

    /**
     * Same as onGame1Click, but for entry 1 of the game list.
     */
    static final void onGame2Click(GameTopBean item, BaseViewHolder holder, View v) {
        //判断不为空
        if (item.getGameBeanList() != null && item.getGameBeanList().get(1) != null) {
            AppManager.openGameDetailsWithClassify(holder.getContext2(),item.getGameBeanList().get(1).getGameid(),item.getGameBeanList().get(1).getClassify());
        }
    }

    /**
     * Same as onGame1Click, but for entry 2 of the game list.
     */
    static final void onGame3Click(GameTopBean item, BaseViewHolder holder, View v) {
        //判断不为空
        if (item.getGameBeanList() != null && item.getGameBeanList().get(2) != null) {
            AppManager.openGameDetailsWithClassify(holder.getContext2(),item.getGameBeanList().get(2).getGameid(),item.getGameBeanList().get(2).getClassify());
        }
    }
}
