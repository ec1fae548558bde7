/*
 * Binds each game of one search-page module into an item_search_game row through data binding. The
 * module given at construction is shared by every row this binder makes, so a tap on any row opens
 * that game's details and reports the click under the same module. Rows of different modules
 * therefore need separate binder instances.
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
import com.quasanex.game.databinding.ItemSearchGameBinding;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A game of a search-page module (hot games, recommended); a tap opens its details and is reported
 * under the module.
 */
public class ItemGameSearchViewBinder extends ItemViewBinder<GameBean, BaseViewHolder<ItemSearchGameBinding>> {
    /**
     * Fixed for the binder's life; every row's click report uses this one module.
     */
    private final BaseModuleBean moduleBean;

    public ItemGameSearchViewBinder(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemSearchGameBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the row itself; attaching here
        // would add it a second time.
        ItemSearchGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_search_game, parent, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemSearchGameBinding> holder, @NonNull final GameBean game) {
        holder.getBinding().setGame(game);
        // Applies the game to the views now instead of on the next frame, so a recycled row does
        // not briefly show its previous game.
        holder.getBinding().executePendingBindings();
        // Each bind replaces the listener left by the row's previous game; the lambda captures
        // this bind's game, so a tap opens the game currently shown.
        holder.getBinding().rootLayout.setOnClickListener(v -> {
            IntentArgsBean argsBean = new IntentArgsBean();
            argsBean.setGameId(game.getGameid());
            AppManager.openGameDetailsWithContext(holder.getContext(), argsBean);
            HomeFunTags.reportModuleClick(holder.getContext(), moduleBean);
        });
    }
}
