/*
 * Reports the result of an account edit the same way as the sale callback. The StatusBean is set
 * into liveData as is, and an error only passes msg to T.showToast, so observers see no value.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class ChoiceSaleAccountViewModel$4 extends HttpResultCallBack<StatusBean> {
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
