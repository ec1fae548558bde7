/*
 * Binds each recommended GameBean to its row layout. Both the row and its download text open the
 * game's details page, passing only the game id.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemGameJpBinding;
import com.quasanex.game.router.IntentArgsBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A recommended game with its cover; a tap on the row or its download text opens its details.
 */
public class GameJPItemViewBinder extends ItemViewBinder<GameBean, BaseViewHolder<ItemGameJpBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemGameJpBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemGameJpBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_game_jp, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemGameJpBinding> holder, @NonNull final GameBean game) {
        holder.getBinding().setGame(game);
        // Applied at once, so a recycled row never shows the previous game for a frame.
        holder.getBinding().executePendingBindings();
        // One listener serves both views and closes over this bind's game; it is rebuilt on every
        // bind, so a recycled row opens the game it now shows.
        android.view.View.OnClickListener openDetails = v -> {
            IntentArgsBean argsBean = new IntentArgsBean();
            argsBean.setGameId(game.getGameid());
            AppManager.openGameDetailsWithContext(holder.getContext(), argsBean);
        };
        holder.getBinding().rootLayout.setOnClickListener(openDetails);
        holder.getBinding().downText.setOnClickListener(openDetails);
    }
}
