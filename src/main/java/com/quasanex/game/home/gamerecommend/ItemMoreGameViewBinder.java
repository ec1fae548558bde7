/*
 * Renders one game row by handing everything to GameItemViewBinder. Each override here only calls
 * the parent's method or the matching overridden method, so the row inflates and binds exactly as
 * a GameItemViewBinder row does.
 */
package com.quasanex.game.home.gamerecommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.databinding.ItemGameBinding;

/**
 * 游戏列表
 */
public class ItemMoreGameViewBinder extends GameItemViewBinder {

    private static final String TAG = "ItemMoreGameViewBinder";

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the holder carries an ItemGameBinding from inflateViewHolder and that
        // the item is a GameBean; any other type throws ClassCastException.
        bindGame((BaseViewHolder<ItemGameBinding>)holder, (GameBean)item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemGameBinding> inflateViewHolder(@NonNull LayoutInflater inflater,
                                                                @NonNull ViewGroup parent) {
        // Inflates the layout of the parent class unchanged.
        return super.inflateViewHolder(inflater, parent);
    }

    @Override
    protected void bindGame(@NonNull BaseViewHolder<ItemGameBinding> holder, @NonNull GameBean item) {
        // Binds the game with no extra handling.
        super.bindGame(holder, item);
    }
}
