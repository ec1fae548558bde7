/*
 * Shows discounted games by reusing GameListViewModel's list loading. bindLayout attaches the
 * refresh layout and adapter, and loadDiscount asks loadRankList for a page with a fixed first
 * argument of 1.
 */
package com.quasanex.game.viewmodel.game;

import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;


import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The discounted games, page by page.
 */
public class HomePageDiscountViewModel extends GameListViewModel {

    public void bindLayout(BaseRefreshLayout baseRefreshLayout, MultiTypeAdapter adapter) {
        setRefreshLayout(baseRefreshLayout, adapter);
    }

    public void loadDiscount(int page) {
        loadRankList(1, page);
    }
}
