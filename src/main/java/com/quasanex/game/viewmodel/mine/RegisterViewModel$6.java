/*
 * Handles the reply to an SMS send request. On success it passes a fixed confirmation text to
 * T.showToast and then gives the StatusBean to the optional ISmsCallBack. On failure it passes
 * only the server message, and the callback is not called.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class RegisterViewModel$6 extends HttpResultCallBack<StatusBean> {
   RegisterViewModel.ISmsCallBack callback;
   RegisterViewModel viewModel;

   @Override
   public void onSuccess(StatusBean bean) {
      this.handleSmsSent(bean);
   }

   public void handleSmsSent(StatusBean bean) {
      T.showToast(this.viewModel.context, "发送成功");
      // The callback is optional, so a null callback still gets the message but no notification.
      if(this.callback != null) {
         this.callback.onResult(bean);
      }

   }

   @Override
   public void onError(int code, String msg) {
      T.showToast(this.viewModel.context, msg);
   }
}
