/*
 * Handles the reply to a login-type request for a RegisterViewModel, whose context is used for
 * every message and for navigation. A non-null result stores the token, marks the user as logged
 * in, posts LoginEvent(true) and then opens MainActivity. A null result or a request error sends
 * nothing and changes no state; it only hands a message to T.showToast.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.MainActivity;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.LoginResultBean;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;

import org.greenrobot.eventbus.EventBus;

class RegisterViewModel$1 extends HttpResultCallBack<LoginResultBean> {
   RegisterViewModel viewModel;

   @Override
   public void onSuccess(LoginResultBean bean) {
      this.handleLoginResult(bean);
   }

   public void handleLoginResult(LoginResultBean bean) {
      // A null bean counts as a failed registration and gets the fixed retry text, not the
      // server's message.
      if(bean != null) {
         LoginControl.setToken(bean.getToken());
         LoginControl.setLogin(true);
         EventBus.getDefault().post(new LoginEvent(true));
         AppManager.startActivityByClass(this.viewModel.context, MainActivity.class);
      } else {
         T.showToast(this.viewModel.context, "注册失败，请稍后重试");
      }

   }

   @Override
   public void onError(int code, String msg) {
      T.showToast(this.viewModel.context, msg);
   }
}
