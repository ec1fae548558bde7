/*
 * Shows one leaderboard tab of game rows. newInstance stores the tab type in the arguments,
 * onCreate reads it back, and the base fragment's paging calls loadData, which asks the
 * GameListViewModel for that type's rank list. Each GameBean row is drawn by a single binder, and
 * load-more is off, so only the pages the base class requests are fetched.
 */
package com.quasanex.game.ui.hot;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.viewmodel.game.GameListViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

public class HotListTypeFragment extends BaseCommonFragment<GameListViewModel> {

    private int type;//0全部，1折扣，2BT

    /**
     * Putting type in the arguments rather than a field setter lets the value survive when the
     * framework recreates the fragment from its saved state.
     */
    public static HotListTypeFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        HotListTypeFragment fragment = new HotListTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments type keeps its default 0, the all-games list.
        if(getArguments() != null){
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        adapter.register(GameBean.class, new GameItemViewBinder(3));
    }

    @Override
    protected void loadData(int page) {
        viewModel.loadRankList(type, page);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // With load-more disabled, scrolling to the end never asks loadData for a further page.
        return false;
    }

    @Override
    protected String getEmptyText() {
        return "暂无游戏~";
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.nogift;
    }

    @Override
    public String getAcCt() {
        return "top";
    }

    @Override
    public String getPagetype() {
        return "phb";
    }
}
