/*
 * Handles one page of collected accounts. The list goes to resultLoadData with pages counted at
 * ten per page, and an error reports an empty list with null pages.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.AccountGoodsListBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class MyCollectGamesViewModel$1 extends HttpResultCallBack {
    MyCollectGamesViewModel viewModel;

    @Override
    public void onSuccess(Object result) {
        showCollectedGames((ListData) result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), (Integer)null);
    }

    public void showCollectedGames(ListData<AccountGoodsListBean> result) {
        // A count of 0 gives 0 pages, which is passed on as is.
        int pages = (int)Math.ceil(result.getCount() * 1.0F / 10.0F);
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(pages));
    }
}
