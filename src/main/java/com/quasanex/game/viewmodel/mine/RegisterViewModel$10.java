/*
 * Passes a StatusBean reply into a MutableLiveData so that its observers receive it. On error, msg
 * goes to T.showToast with the view model's context, and the LiveData gets no value, so observers
 * are not called for failures.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.T;

class RegisterViewModel$10 extends HttpResultCallBack<StatusBean> {
   MutableLiveData<StatusBean> liveData;
   RegisterViewModel viewModel;

   @Override
   public void onSuccess(StatusBean bean) {
      this.handleResult(bean);
   }

   public void handleResult(StatusBean bean) {
      this.liveData.setValue(bean);
   }

   @Override
   public void onError(int code, String msg) {
      T.showToast(this.viewModel.context, msg);
   }
}
