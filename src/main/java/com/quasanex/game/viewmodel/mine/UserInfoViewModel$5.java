/*
 * Handles a UserSignResultBean reply. A non-null bean gives a success text and is put into the
 * LiveData. A null bean gives a failure text and a request error passes the server message; both
 * set null. Every path sets a value, so observers always hear back. The context field is used for
 * all messages.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.quasanex.game.bean.UserSignResultBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class UserInfoViewModel$5 extends HttpResultCallBack<UserSignResultBean> {
   Context context;
   MutableLiveData<UserSignResultBean> liveData;

   @Override
   public void onSuccess(UserSignResultBean bean) {
      this.handleSignResult(bean);
   }

   public void handleSignResult(UserSignResultBean bean) {
      if(bean != null) {
         T.showToast(this.context, "签到成功");
         this.liveData.setValue(bean);
      } else {
         T.showToast(this.context, "签到失败");
         this.liveData.setValue(null);
      }

   }

   @Override
   public void onError(int code, String msg) {
      T.showToast(this.context, msg);
      this.liveData.setValue(null);
   }
}
