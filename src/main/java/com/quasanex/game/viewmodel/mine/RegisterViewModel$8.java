/*
 * Reacts to a modify request. Success passes a fixed success text and then closes the current
 * screen; an error passes the server message and leaves the screen open.
 */
package com.quasanex.game.viewmodel.mine;

import android.app.Activity;

import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class RegisterViewModel$8 extends HttpResultCallBack<StatusBean> {
   RegisterViewModel viewModel;

   @Override
   public void onSuccess(StatusBean bean) {
      this.handleModifyResult(bean);
   }

   /**
    * The finish step casts viewModel.context to Activity, so with any other kind of Context it
    * throws ClassCastException after the message.
    */
   public void handleModifyResult(StatusBean bean) {
      T.showToast(this.viewModel.context, "修改成功");
      ((Activity)this.viewModel.context).finish();
   }

   @Override
   public void onError(int code, String msg) {
      T.showToast(this.viewModel.context, msg);
   }
}
