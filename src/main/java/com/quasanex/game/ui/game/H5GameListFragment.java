/*
 * Lists H5 games for the id stored under "ID" in the fragment arguments, reading it again on each
 * page request.
 */
package com.quasanex.game.ui.game;

import android.os.Bundle;

import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class H5GameListFragment extends BaseCommonFragment<GameListViewModel> {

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
        adapter.register(GameBean.class,new GameItemViewBinder());

    }

    @Override
    protected void loadData(int page) {
        // The arguments bundle must be set before any load, since getArguments() is dereferenced
        // with no null check.
        Bundle bundle = getArguments();
        String id = bundle.getString("ID");
        viewModel.loadH5Games(page,id);
    }


}
