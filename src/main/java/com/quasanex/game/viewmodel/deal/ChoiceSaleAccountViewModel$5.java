/*
 * Reports an image upload result. A response is set into liveData and a null response sets null.
 * An error passes msg to T.showToast and then also sets null, so observers always get a value
 * after a failure.
 */
package com.quasanex.game.viewmodel.deal;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.UploadStatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class ChoiceSaleAccountViewModel$5 extends HttpResultCallBack<UploadStatusBean> {
    MutableLiveData liveData;

    @Override
    public void onSuccess(UploadStatusBean result) {
        postUploadStatus(result);
    }

    public void postUploadStatus(UploadStatusBean result) {
        if(result != null) {
            this.liveData.setValue(result);
        } else {
            this.liveData.setValue(null);
        }

    }

    @Override
    public void onError(int code, String msg) {
        T.showToast(HuoApplication.getUpgradeApplication(), msg);
        this.liveData.setValue(null);
    }
}
