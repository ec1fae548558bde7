/*
 * Loads a page of the user's orders into the inherited refresh list. It maps pageType to a status
 * filter and works out the page count from the total in the reply. Each reply or error ends in one
 * baseRefreshLayout.resultLoadData call with the inherited items list.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.UserOrderListBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;

import java.util.ArrayList;

public class UserOrderViewModel extends BaseRefreshRvViewModel {

    public void loadOrders(final int page, int pageType) {
        // pageType 1 asks for status 1. Any other value, for example 0 or 2, asks for status 2.
        int status = 1;
        if (pageType != 1) {
            status = 2;
        }
        NetworkApi.getInstance()
                .getUserOrderList(page, status)
                .subscribe(new HttpResultCallBack<ListData<UserOrderListBean>>() {
                    @Override
                    public void onSuccess(ListData<UserOrderListBean> data) {
                        handleOrders(data);
                    }

                    public void handleOrders(ListData<UserOrderListBean> data)
                    {
                        // Multiplying by a float makes the division fractional, so ceil can round
                        // up. For example, count 25 gives 2.5 and then 3 pages; plain integer
                        // division would give 2. A count of 0 gives 0. data must be non-null here.
                        int pages = (int) Math.ceil(data.getCount() * 1.000000f / 10);
                        baseRefreshLayout.resultLoadData(items, data.getList(), pages);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error, an empty list and null are passed as the third argument.
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
                    }
                });
    }
}
