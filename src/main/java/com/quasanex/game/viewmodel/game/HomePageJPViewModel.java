/*
 * Loads the home page's recommended games in one request, with no paging, and reports them to
 * baseRefreshLayout.
 */
package com.quasanex.game.viewmodel.game;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

/**
 * The recommended (top) games of the home page, one page.
 */
public class HomePageJPViewModel extends BaseRefreshRvViewModel {

    public void loadRecommendedGames(int way) {
        NetworkApi.getInstance().homePageJP().subscribe(new HttpResultCallBack<ListData<GameBean>>() {
            @Override
            public void onSuccess(ListData<GameBean> data) {
                // The third argument is always 1, as the whole list comes as one page. A null body
                // gives an empty list instead.
                baseRefreshLayout.resultLoadData(items, data != null ? data.getList() : new ArrayList(), 1);
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }
}
