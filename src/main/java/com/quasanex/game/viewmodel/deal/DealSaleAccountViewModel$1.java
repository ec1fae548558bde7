/*
 * Handles one page of games under an account. A list is forwarded with the page count from the
 * view model's getPages, and a missing list or an error reports an empty list with 0 pages.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.GameAccountListBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class DealSaleAccountViewModel$1 extends HttpResultCallBack {
    DealSaleAccountViewModel viewModel;

    @Override
    public void onSuccess(Object result) {
        showSaleAccounts((ListData) result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), Integer.valueOf(0));
    }

    public void showSaleAccounts(ListData<GameAccountListBean> result) {
        if(result != null  && result.getList() != null) {
            // The page count comes from getPages on the view model instead of being computed here.
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(this.viewModel.getPages(result)));
        } else {
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), Integer.valueOf(0));
        }

    }
}
