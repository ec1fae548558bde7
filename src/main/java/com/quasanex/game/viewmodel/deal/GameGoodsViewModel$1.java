/*
 * Handles one page of accounts on sale for a game. The list goes to resultLoadData with the page
 * count at ten per page, and an error reports an empty list with null pages.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.AccountGoodsListBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class GameGoodsViewModel$1 extends HttpResultCallBack {
    GameGoodsViewModel viewModel;

    @Override
    public void onSuccess(Object result) {
        showGameGoods((ListData) result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), (Integer)null);
    }

    public void showGameGoods(ListData<AccountGoodsListBean> result) {

            // A count of 11 gives 2 pages.
            int pages = (int)Math.ceil(result.getCount() * 1.0F / 10.0F);
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(pages));


    }
}
