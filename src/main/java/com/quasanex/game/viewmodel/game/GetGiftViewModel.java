/*
 * Claims one gift through NetworkApiAegis and returns a MutableLiveData that is set only on
 * success. On failure the server's message is toasted and the LiveData never receives a value.
 */
package com.quasanex.game.viewmodel.game;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.util.T;

/**
 * Claims a gift; the claimed gift is delivered, a failure is shown as a toast.
 */
public class GetGiftViewModel extends ViewModel {

    public MutableLiveData<GiftBean> loadGift(long giftId) {
        final MutableLiveData<GiftBean> liveData = new MutableLiveData<>();
        NetworkApiAegis.reqHttpGiftGet(giftId, "", new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object data) {
                // The listener hands back an Object, so the cast relies on the claim response
                // being a GiftBean.
                liveData.setValue((GiftBean) data);
            }

            @Override
            public void cbFailed(int code, String msg) {
                T.showToast(HuoApplication.getUpgradeApplication(), msg);
            }
        });
        return liveData;
    }
}
