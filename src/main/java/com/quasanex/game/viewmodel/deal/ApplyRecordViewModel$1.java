/*
 * Handles the response for one page of apply records and forwards it to resultLoadData on the
 * owning view model's refresh layout. It passes a page count on success, page - 1 when the list is
 * missing, and null on error.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.bean.ApplyRecordBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;

import java.util.ArrayList;

class ApplyRecordViewModel$1 extends HttpResultCallBack {
    int page;
    ApplyRecordViewModel viewModel;

    @Override
    public void onSuccess(Object result) {
        showApplyRecords((ListData) result);
    }

    @Override
    public void onError(int code, String msg) {
        this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), (Integer)null);
    }

    public void showApplyRecords(ListData<ApplyRecordBean> result) {
        if(result != null  && result.getList() != null) {
            // Records are paged ten at a time and the count is rounded up, so a count of 25 gives
            // ceil(2.5) = 3.
            int pages = (int)Math.ceil(result.getCount() * 1.0F / 10.0F);
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, result.getList(), Integer.valueOf(pages));
        } else {
            this.viewModel.baseRefreshLayout.resultLoadData(this.viewModel.items, new ArrayList(), Integer.valueOf(this.page - 1));
        }

    }
}
