/*
 * Paged game list for one special collection. initIntentData reads the title and the collection id
 * from the "TITLE" and "ID" extras, GameBean rows use the default GameItemViewBinder, and each
 * page request passes the stored id to the view model.
 */
package com.quasanex.game.ui.game;

import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class SpecialGameListActivity extends BaseCommonActivity<GameListViewModel> {

    private String specialId;

    protected void initIntentData() {
        setTitleText(getIntent().getStringExtra("TITLE"));
        specialId = getIntent().getStringExtra("ID");
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(GameBean.class, new GameItemViewBinder());
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadSpecialList(page, specialId);
    }
}
