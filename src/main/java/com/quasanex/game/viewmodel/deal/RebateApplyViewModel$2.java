/*
 * Delivers the rebate server info to liveData. The response is set as is and an error sets null,
 * so observers get a value either way.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.bean.RebateServerDataBean;
import com.quasanex.game.http.HttpResultCallBack;

class RebateApplyViewModel$2 extends HttpResultCallBack<RebateServerDataBean> {
    MutableLiveData liveData;

    @Override
    public void onSuccess(RebateServerDataBean result) {
        showRebateServerData(result);
    }

    @Override
    public void onError(int code, String msg) {
        this.liveData.setValue(null);
    }

    public void showRebateServerData(RebateServerDataBean result) {
        this.liveData.setValue(result);
    }
}
