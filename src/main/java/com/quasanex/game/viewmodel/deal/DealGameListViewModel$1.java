/*
 * Handles one page of the trading game list. A response goes to resultLoadData with its list and
 * page count, and a null response or an error reports an empty list with 0 pages.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.GameAccountListBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class DealGameListViewModel$1 extends HttpResultCallBack {
    DealGameListViewModel viewModel;

    @Override
    public void onSuccess(Object result) {
        showGameList((ListData) result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), Integer.valueOf(0));
    }

    public void showGameList(ListData<GameAccountListBean> result) {
        if(result != null) {
            // This list is paged at twenty per page, so a count of 41 gives ceil(2.05) = 3.
            int pages = (int)Math.ceil((double)result.getCount() / 20.0D);
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(pages));
        } else {
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), Integer.valueOf(0));
        }

    }
}
