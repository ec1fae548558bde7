/*
 * Shows the ranking list titled "排行榜", loading each page through loadRankList.
 */
package com.quasanex.game.ui.game;

import com.quasanex.game.base.BaseCommonActivity;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameTopBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.binder.GameRankTopItemViewBinder;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class GameRankActivity extends BaseCommonActivity<GameListViewModel> {

    @Override
    protected void initTitle() {
        setTitleText("排行榜");
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(GameBean.class, new GameItemViewBinder(1));
        // Both binders are registered so the adapter can render GameTopBean entries alongside
        // GameBean rows, the latter bound with show type 1.
        adapter.register(GameTopBean.class, new GameRankTopItemViewBinder());
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadRankList(page);
    }
}
