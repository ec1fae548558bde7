/*
 * Runs the login-success path for a RegisterViewModel: it stores the token, sets the logged-in
 * flag, posts LoginEvent(true) and then opens MainActivity with the view model's context.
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

class RegisterViewModel$2 extends HttpResultCallBack<LoginResultBean> {
   RegisterViewModel viewModel;

   @Override
   public void onSuccess(LoginResultBean bean) {
      this.handleLoginResult(bean);
   }

   public void handleLoginResult(LoginResultBean bean) {
      // The bean must be non-null, because getToken is called on it with no check.
      LoginControl.setToken(bean.getToken());
      LoginControl.setLogin(true);
      EventBus.getDefault().post(new LoginEvent(true));
      AppManager.startActivityByClass(this.viewModel.context, MainActivity.class);
   }

   @Override
   public void onError(int code, String msg) {
      // The server's code and msg are not used; the same fixed failure text is passed for every
      // error.
      T.showToast(this.viewModel.context, "注册失败，请稍后重试");
   }
}
