/*
 * Queries an order's state into a fresh LiveData on each call, and asks the server to cancel an
 * order without reporting the result back.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.bean.QueryOrder;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;

/**
 * The state of a paid order, and the cancelling of an unpaid one.
 */
public class PayViewModel extends ViewModel {

    /**
     * Delivers the order, or null when the query failed.
     */
    public LiveData<QueryOrder> queryOrder2(String orderNo) {
        final MutableLiveData<QueryOrder> liveData = new MutableLiveData<>();
        // Each call starts its own query, so checking again means calling again and observing the
        // new LiveData.
        NetworkApi.getInstance().queryOrder(orderNo).subscribe(new HttpResultCallBack<QueryOrder>() {
            @Override
            public void onSuccess(QueryOrder data) {
                liveData.setValue(data);
            }

            @Override
            public void onError(int code, String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public void cancelOrder(String orderNo) {
        // Both callbacks are empty, so the caller learns nothing of the cancel's outcome. Its
        // state is only seen through a later queryOrder2 call.
        NetworkApi.getInstance().orderCancel(orderNo).subscribe(new HttpResultCallBack<StatusBean>() {
            @Override
            public void onSuccess(StatusBean data) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
