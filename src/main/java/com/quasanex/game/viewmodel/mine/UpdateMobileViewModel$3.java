/*
 * Passes a StatusBean reply into a MutableLiveData. On error it passes msg to T.showToast, using
 * the application context from HuoApplication, and sets null. Observers therefore get a value on
 * both paths, with null meaning failure.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class UpdateMobileViewModel$3 extends HttpResultCallBack<StatusBean> {
   MutableLiveData<StatusBean> liveData;

   @Override
   public void onSuccess(StatusBean bean) {
      this.handleResult(bean);
   }

   public void handleResult(StatusBean bean) {
      this.liveData.setValue(bean);
   }

   @Override
   public void onError(int code, String msg) {
      T.showToast(HuoApplication.getUpgradeApplication(), msg);
      this.liveData.setValue(null);
   }
}
