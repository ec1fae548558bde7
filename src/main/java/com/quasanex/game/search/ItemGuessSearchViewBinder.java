/*
 * Shows each guessed game, wrapped in ItemGuessGameBeanBinder, in an item_search_guess_game row; a
 * tap opens the game's details and reports the click. The module is set after construction through
 * setModuleBean and read only when a row is tapped. A tap therefore reports whichever module was
 * set last, and null until one is set.
 */
package com.quasanex.game.search;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemSearchGuessGameBinding;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.search.bean.ItemGuessGameBeanBinder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A game guessed from the search input; a tap opens its details and is reported under the module.
 */
public class ItemGuessSearchViewBinder extends ItemViewBinder<ItemGuessGameBeanBinder, BaseViewHolder<ItemSearchGuessGameBinding>> {
    /**
     * Mutable and read at click time, not bind time, so a later setModuleBean also changes the
     * module reported by rows already on screen.
     */
    private BaseModuleBean moduleBean;

    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemSearchGuessGameBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemSearchGuessGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_search_guess_game, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemSearchGuessGameBinding> holder, @NonNull ItemGuessGameBeanBinder item) {
        // The wrapper's value is the game; it is captured as final so the click listener keeps the
        // game of this bind after the row is recycled.
        final GameBean game = item.getValue();
        holder.getBinding().setGame(game);
        // Flushes the binding at once so a recycled row shows this game without a frame of the old
        // one.
        holder.getBinding().executePendingBindings();
        holder.getBinding().rootLayout.setOnClickListener(v -> {
            IntentArgsBean argsBean = new IntentArgsBean();
            argsBean.setGameId(game.getGameid());
            AppManager.openGameDetailsWithContext(holder.getContext(), argsBean);
            HomeFunTags.reportModuleClick(holder.getContext(), moduleBean);
        });
    }
}
