/*
 * Handles one page of the user's account orders. The list in the SaleDataBean goes to
 * resultLoadData with its page count at ten per page, and a null body or an error reports an empty
 * list with null pages.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.SaleDataBean;
import com.quasanex.game.http.HttpResultCallBack;

import java.util.ArrayList;

class IBuyItViewModel$1 extends HttpResultCallBack<SaleDataBean> {
    IBuyItViewModel viewModel;

    @Override
    public void onSuccess(SaleDataBean result) {
        showPurchases(result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), (Integer)null);
    }

    public void showPurchases(SaleDataBean result) {
        if(result != null) {
            // A count of 10 gives exactly 1 page, while 11 gives 2.
            int pages = (int)Math.ceil(result.getCount() * 1.0F / 10.0F);
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(pages));
        } else {
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), (Integer)null);
        }

    }
}
