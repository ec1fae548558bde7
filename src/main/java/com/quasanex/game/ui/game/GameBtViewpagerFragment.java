/*
 * Shows a list of GameBean rows drawn by GameItemViewBinder(1), with loading handed to
 * GameBtViewpagerListViewModel.
 */
package com.quasanex.game.ui.game;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.viewmodel.game.GameBtViewpagerListViewModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * BT游戏列表页
 */

public class GameBtViewpagerFragment extends BaseCommonFragment<GameBtViewpagerListViewModel> {
    private List<GameBean> gameList = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        // Only GameBean is registered, so the adapter can bind only GameBean items from the view
        // model.
        adapter.register(GameBean.class, new GameItemViewBinder(1));
    }

    @Override
    protected void loadData(int way) {
        // The same list object is passed on every load, whatever the way argument.
        viewModel.showGames(gameList);
    }

    @Override
    protected String getAcCt() {
        return "BT";
    }

    @Override
    protected String getPagetype() {
        return "bt";
    }
}
