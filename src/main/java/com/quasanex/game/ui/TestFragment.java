/*
 * A BaseCommonFragment over GameListViewModel that registers GameItemViewBinder for GameBean
 * items, returns null from getAcCt and getPagetype, and does nothing when asked to load any page
 * index.
 */
package com.quasanex.game.ui;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class TestFragment extends BaseCommonFragment<GameListViewModel> {
    @Override
    protected String getAcCt() {
        return null;
    }

    @Override
    protected String getPagetype() {
        return null;
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(GameBean.class, new GameItemViewBinder());
    }

    @Override
    protected void loadData(int index) {

    }
}
