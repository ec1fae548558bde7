/*
 * Loads a page of coin records from one of two endpoints chosen by classify. Both endpoints share
 * one callback builder that hands the page to baseRefreshLayout.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

/**
 * The platform-coin records: classify 0 the recharges, 1 the consumptions.
 */
public class PtbRecordViewModel extends BaseRefreshRvViewModel {

    public void loadRecords(int classify, int page) {
        // Only 0 selects recharges; any other value loads consumptions.
        if (classify == 0) {
            NetworkApi.getInstance().getRechargeRecordDataInfo(page).subscribe(showPage(page));
        } else {
            NetworkApi.getInstance().getConsumeRecordDataInfo(page).subscribe(showPage(page));
        }
    }

    /**
     * Generic so that one builder fits both record types. It captures page for the empty-list
     * case, where page - 1 is passed, for example 2 for page 3.
     */
    private <T> HttpResultCallBack<ListData<T>> showPage(final int page) {
        return new HttpResultCallBack<ListData<T>>() {
            @Override
            public void onSuccess(ListData<T> data) {
                if (data != null && data.getList() != null) {
                    baseRefreshLayout.resultLoadData(items, data.getList(), getPages(data));
                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        };
    }
}
