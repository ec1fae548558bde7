/*
 * Starts the three rebate-record requests and gives each callback this view model, so the callback
 * can fill the inherited items and baseRefreshLayout. Each method returns at once, and results
 * reach the list only through resultLoadData.
 */
package com.quasanex.game.viewmodel.deal;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.NetworkApi;

/**
 * 申请记录 viewModel
 */

public class ApplyRecordViewModel extends BaseRefreshRvViewModel {


    public ApplyRecordViewModel() {

    }

    //返利申请记录
    public void loadApplyRecords(int page) {
        ApplyRecordViewModel$1 callBack = new ApplyRecordViewModel$1();
        // page must be set before subscribing, because the callback reads it to report page - 1
        // for a response without a list.
        callBack.page = page;
        callBack.viewModel = this;
        NetworkApi.getInstance().getApplyRecordList(page).subscribe(callBack);
    }

    //返利订单
    public void loadRebateRecords(int page) {
        ApplyRecordViewModel$2 callBack = new ApplyRecordViewModel$2();
        callBack.page = page;
        callBack.viewModel = this;
        NetworkApi.getInstance().getUserRebateList(page).subscribe(callBack);
    }

    //返利记录详情
    public void loadApplyRecordDetail(String rebateId) {
        ApplyRecordViewModel$3 callBack = new ApplyRecordViewModel$3();
        callBack.viewModel = this;
        NetworkApi.getInstance().getApplyRecordDetail(rebateId).subscribe(callBack);
    }

}
