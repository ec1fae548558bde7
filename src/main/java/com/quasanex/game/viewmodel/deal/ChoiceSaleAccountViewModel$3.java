/*
 * Reports the result of an account sale. The StatusBean, even if null, is set into liveData, while
 * an error passes msg to T.showToast with the application and leaves liveData without a value.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class ChoiceSaleAccountViewModel$3 extends HttpResultCallBack<StatusBean> {
    MutableLiveData liveData;

    @Override
    public void onSuccess(StatusBean result) {
        postStatus(result);
    }

    public void postStatus(StatusBean result) {
        this.liveData.setValue(result);
    }

    @Override
    public void onError(int code, String msg) {
        T.showToast(HuoApplication.getUpgradeApplication(), msg);
    }
}
