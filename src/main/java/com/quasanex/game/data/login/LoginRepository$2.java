/*
 * Handles a login response the same way as LoginRepository$1. A non-null result stores the token
 * and the logged-in flag and then publishes to liveData. An error only passes msg to T.showToast.
 */
package com.quasanex.game.data.login;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.LoginResultBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;

class LoginRepository$2 extends HttpResultCallBack<LoginResultBean> {

    /**
     * Must be set before a response arrives. A null result returns early, so liveData is never
     * given a null value.
     */
    MutableLiveData liveData;

    @Override
            public void onSuccess(final LoginResultBean result) {
                handleLoginResult(result);
            }

            public void handleLoginResult(LoginResultBean result) {
                if (result == null) {
                    return;
                }
                // The token and the login flag are stored before setValue, so observers notified
                // by liveData already see the logged-in state.
                LoginControl.setToken(result.getToken());
                LoginControl.setLogin(true);

                liveData.setValue(result);
            }

            @Override
            public void onError(int errorCode, String msg) {
                T.showToast(HuoApplication.getUpgradeApplication(), msg);
            }
        }
