/*
 * Reports the rebate application result. The StatusBean is set into liveData, while an error
 * passes msg to T.showToast with the application and sets no value.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class RebateApplyViewModel$3 extends HttpResultCallBack<StatusBean> {
    MutableLiveData liveData;

    @Override
    public void onSuccess(StatusBean result) {
        postStatus(result);
    }

    @Override
    public void onError(int code, String msg) {
        T.showToast(HuoApplication.getUpgradeApplication(), msg);
    }

    public void postStatus(StatusBean result) {
        this.liveData.setValue(result);
    }
}
