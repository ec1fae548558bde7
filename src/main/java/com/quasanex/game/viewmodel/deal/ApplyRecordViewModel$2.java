/*
 * Handles one page of rebate orders. A non-empty list goes to resultLoadData with its page count,
 * an empty or missing list reports page - 1, and an error reports null.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.RebateListBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class ApplyRecordViewModel$2 extends HttpResultCallBack {
    int page;
    ApplyRecordViewModel viewModel;

    @Override
    public void onSuccess(Object result) {
        showRebateRecords((ListData) result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), (Integer)null);
    }

    public void showRebateRecords(ListData<RebateListBean> result) {

        // An empty list also takes the fallback branch here, unlike in the apply-record callback,
        // so page 2 with no rows reports 1.
        if(result != null  && result.getList() != null && result.getList().size() > 0) {
            int pages = (int)Math.ceil(result.getCount() * 1.0F / 10.0F);
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(pages));
        } else {
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), Integer.valueOf(this.page - 1));
        }

    }
}
