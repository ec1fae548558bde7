/*
 * Loads pages of two gift lists and reports each result, with the shared items, to
 * baseRefreshLayout.resultLoadData. loadGiftPage fetches one game's gifts and loadGiftList fetches
 * H5 games' gifts filtered by classify. Both send success through showPage, and both report an
 * error with an empty list and a null third argument.
 */
package com.quasanex.game.viewmodel.game;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.H5GameGiftBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

/**
 * Paged gift lists: the gifts of one game, and the H5 games' gifts of one classification.
 */
public class GiftListViewModel extends BaseRefreshRvViewModel {

    public void loadGiftPage(String gameId, final int page) {
        NetworkApi.getInstance().getGiftList(gameId, 0, page).subscribe(new HttpResultCallBack<ListData<GiftBean>>() {
            @Override
            public void onSuccess(ListData<GiftBean> data) {
                showPage(data, page);
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }

    public void loadGiftList(String gameId, String classify, final int page) {
        NetworkApi.getInstance().getH5GiftList(page, gameId, classify).subscribe(new HttpResultCallBack<ListData<H5GameGiftBean>>() {
            @Override
            public void onSuccess(ListData<H5GameGiftBean> data) {
                showPage(data, page);
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }

    /**
     * Takes a raw ListData so that one method serves both GiftBean and H5GameGiftBean pages. A
     * present list is passed with getPages(data). A missing body or list passes an empty list with
     * page - 1, so an empty answer for page 3 reports 2.
     */
    private void showPage(ListData data, int page) {
        if (data != null && data.getList() != null) {
            baseRefreshLayout.resultLoadData(items, data.getList(), getPages(data));
        } else {
            baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
        }
    }
}
