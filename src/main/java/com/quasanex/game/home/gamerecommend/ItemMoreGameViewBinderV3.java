/*
 * Renders one game row as GameItemViewBinder does, then sets 14 dp of left and right padding on
 * the row's root view and zero padding at the top and bottom. onBindViewHolder casts the holder
 * and the item before calling bindGame.
 */
package com.quasanex.game.home.gamerecommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.databinding.ItemGameBinding;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.ViewHelper;

/**
 * 游戏列表
 */
public class ItemMoreGameViewBinderV3 extends GameItemViewBinder {


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindGame((BaseViewHolder<ItemGameBinding>) holder, (GameBean) item);
    }


    @Override
    protected void bindGame(@NonNull BaseViewHolder<ItemGameBinding> holder, @NonNull GameBean item) {
        super.bindGame(holder, item);
        // Called after the parent's bind, so this padding replaces any padding the parent set on
        // the root view.
        applyPadding(holder, item);
    }

    /**
     * 设置padding
     */
    private void applyPadding(@NonNull BaseViewHolder<ItemGameBinding> holder, @NonNull GameBean item) {
        // Converted again on every bind, using the context of the holder.
        int paddingPx = DimensionUtil.dpToPx(holder.getContext2(), 14);

        ViewHelper.setPadding(holder.getBinding().getRoot(), paddingPx,0,paddingPx,0);
    }
}
