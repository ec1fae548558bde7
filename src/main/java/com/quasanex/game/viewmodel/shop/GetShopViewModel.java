/*
 * Exposes a goods exchange request as LiveData: the network result is pushed into a new
 * MutableLiveData and a toast reports the outcome.
 */
package com.quasanex.game.viewmodel.shop;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.util.T;

public class GetShopViewModel extends ViewModel {
    /**
     * Returns a new LiveData on each call, which starts without a value. Only a successful
     * response sets it, so on failure observers receive nothing and the code and message appear
     * only in a toast.
     */
    public MutableLiveData<ExchangeResult> exchangeGoods(int id, int payType, String pwd) {
        final MutableLiveData<ExchangeResult> liveData = new MutableLiveData<>();
        NetworkApiAegis.reqHttpGoodsExchange(id, payType, pwd, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object resp) {
                // The response is cast straight to ExchangeResult with no type check.
                liveData.setValue((ExchangeResult)resp);
                T.showToast(HuoApplication.getUpgradeApplication(), "领取成功");
            }

            @Override
            public void cbFailed(int code, String msgTips) {
                T.showToast(HuoApplication.getUpgradeApplication(), code+" : "+msgTips);
            }
        });
        return liveData;
    }
}
