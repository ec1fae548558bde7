/*
 * Delivers the rebate amount to liveData. The response is set as is, even when null, and an error
 * also sets null.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.bean.RebateAmountBean;
import com.quasanex.game.http.HttpResultCallBack;

class RebateApplyViewModel$1 extends HttpResultCallBack<RebateAmountBean> {
    /**
     * Set by getRebateAmount before subscribing.
     */
    MutableLiveData liveData;

    @Override
    public void onSuccess(RebateAmountBean result) {
        showRebateAmount(result);
    }

    @Override
    public void onError(int code, String msg) {
        this.liveData.setValue(null);
    }

    public void showRebateAmount(RebateAmountBean result) {
        this.liveData.setValue(result);
    }
}
