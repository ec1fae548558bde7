/*
 * Loads the user's gift list page by page through baseRefreshLayout. A gift is claimed by passing
 * NetworkApiAegis's outcome to a MyGiftTabGiftFragment callback instead of to LiveData.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.ui.mine.MyGiftTabGiftFragment;

import java.util.ArrayList;

/**
 * The user's gifts, page by page, and the claiming of one.
 */
public class GiftViewModel extends BaseRefreshRvViewModel {

    public void loadGiftList(final int page) {
        NetworkApi.getInstance().getUserGiftList(page).subscribe(new HttpResultCallBack<ListData<GiftBean>>() {
            @Override
            public void onSuccess(ListData<GiftBean> data) {
                // A missing list passes page - 1, so an empty answer for page 2 reports 1.
                if (data != null && data.getList() != null) {
                    baseRefreshLayout.resultLoadData(items, data.getList(), getPages(data));
                } else {
                    baseRefreshLayout.resultLoadData(items, new ArrayList(), page - 1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failure passes an empty list and null as the page value.
                baseRefreshLayout.resultLoadData(items, new ArrayList(), null);
            }
        });
    }

    /**
     * The callback must not be null. Success ignores the returned data and only signals the
     * callback, while failure passes on its code and message.
     */
    public void receiveGift(long giftId, final MyGiftTabGiftFragment.PurchaseGiftCb callback) {
        NetworkApiAegis.reqHttpGiftGet(giftId, "", new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object data) {
                callback.onPurchaseSuccess();
            }

            @Override
            public void cbFailed(int code, String msg) {
                callback.onPurchaseFailed(code, msg);
            }
        });
    }
}
