/*
 * Handles a verification reply. It stores the returned token on the owning RegisterViewModel and
 * then gives the whole VerifyResult to the optional ISmsCallBack. Errors only pass msg to
 * T.showToast.
 */
package com.quasanex.game.viewmodel.mine;

import com.quasanex.game.bean.VerifyResult;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class RegisterViewModel$7 extends HttpResultCallBack<VerifyResult> {
   RegisterViewModel.ISmsCallBack callback;
   RegisterViewModel viewModel;

   @Override
   public void onSuccess(VerifyResult result) {
      this.handleVerifyResult(result);
   }

   public void handleVerifyResult(VerifyResult result) {
      // The token is written before the callback runs, so a callback that reads
      // viewModel.verifyToken sees the new value. The result must be non-null here.
      this.viewModel.verifyToken = result.getVerify_token();
      if(this.callback != null) {
         this.callback.onResult(result);
      }

   }

   @Override
   public void onError(int code, String msg) {
      T.showToast(this.viewModel.context, msg);
   }
}
