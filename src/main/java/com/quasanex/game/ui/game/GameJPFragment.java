/*
 * List of GameBean rows drawn by GameJPItemViewBinder. Each load passes its way argument unchanged
 * to HomePageJPViewModel.loadRecommendedGames.
 */
package com.quasanex.game.ui.game;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameJPItemViewBinder;
import com.quasanex.game.viewmodel.game.HomePageJPViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * JP游戏列表页
 */

public class GameJPFragment extends BaseCommonFragment<HomePageJPViewModel> {
    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        // Only GameBean is registered, so the view model's results must be GameBean items for the
        // adapter to bind them.
        adapter.register(GameBean.class, new GameJPItemViewBinder());
    }

    @Override
    protected void loadData(int way) {
        viewModel.loadRecommendedGames(way);
    }

    @Override
    protected String getAcCt() {
        return null;
    }

    @Override
    protected String getPagetype() {
        return null;
    }
}
