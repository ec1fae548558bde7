/*
 * Passes a LoginStatusBean reply into LiveData and logs under the "LoginStatus" tag whether a bean
 * arrived. A null bean and a request error both give null, so observers read null as no status.
 * Errors are neither logged nor shown.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.bean.LoginStatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.LogUtil;

class UserInfoViewModel$6 extends HttpResultCallBack<LoginStatusBean> {
   MutableLiveData<LoginStatusBean> liveData;

   @Override
   public void onSuccess(LoginStatusBean bean) {
      this.handleLoginStatus(bean);
   }

   public void handleLoginStatus(LoginStatusBean bean) {
      if(bean != null) {
         LogUtil.logDebug("LoginStatus", "successed to get login status");
         this.liveData.setValue(bean);
      } else {
         this.liveData.setValue(null);
         LogUtil.logDebug("LoginStatus", "failed to get login status");
      }

   }

   @Override
   public void onError(int code, String msg) {
      this.liveData.setValue(null);
   }
}
