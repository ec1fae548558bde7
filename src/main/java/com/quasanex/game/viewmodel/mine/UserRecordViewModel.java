/*
 * Loads a page of either recharge or consumption records into the inherited refresh list, choosing
 * the request by pageType. Both requests share one reply handler, and every outcome ends in a
 * single baseRefreshLayout.resultLoadData call with the inherited items list.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.ChargeRecordBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

public class UserRecordViewModel extends BaseRefreshRvViewModel {

    /**
     * pageType 0 selects userRechargeList; every other value selects userConsumeList.
     */
    public  void loadRecords(final int page, int pageType)
    {
        (pageType == 0 ? NetworkApi.getInstance().userRechargeList(page)
                : NetworkApi.getInstance().userConsumeList(page))
                .subscribe(new HttpResultCallBack<ListData<ChargeRecordBean>>() {
            @Override
            public void onSuccess(ListData<ChargeRecordBean> data) {
                handleRecords(data);
            }

            public void handleRecords(ListData<ChargeRecordBean> data)
            {
                // A null reply, a null list and an empty list all count as no data.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    baseRefreshLayout.resultLoadData(items,
                            data.getList(), getPages(data));
                } else {
                    // With no data, page - 1 is passed in place of getPages. For example, an empty
                    // page 4 passes 3.
                    baseRefreshLayout.resultLoadData(items,
                            new ArrayList(), page - 1);
                }
            }
            @Override
            public void onError(int code, String msg) {
                // On error, an empty list and null are passed as the third argument.
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }
}
