/*
 * Handles the rebate record detail response, which is not paged. Whatever arrives, including an
 * empty or missing list, is reported with a page count of 1, while an error reports null.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.ApplyRecordDetailBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class ApplyRecordViewModel$3 extends HttpResultCallBack {
    ApplyRecordViewModel viewModel;

    @Override
    public void onSuccess(Object result) {
        showApplyRecordDetails((ListData) result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), (Integer)null);
    }

    public void showApplyRecordDetails(ListData<ApplyRecordDetailBean> result) {
        // An empty list still reports 1, so the detail view is treated as one complete page with
        // no rows.
        if(result != null  && result.getList() != null && result.getList().size() > 0) {
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(1));
        } else {
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), Integer.valueOf(1));
        }

    }
}
