/*
 * Handles a login response. A non-null result stores its token, marks the user logged in and then
 * publishes the result to liveData. On error the server message and the application context are
 * passed to T.showToast, and liveData is left unset.
 */
package com.quasanex.game.data.login;

import android.arch.lifecycle.MutableLiveData;

import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.LoginResultBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;

class LoginRepository$1 extends HttpResultCallBack<LoginResultBean> {

    /**
     * Must be assigned before a response arrives, because handleLoginResult calls setValue on it
     * without a null check.
     */
    MutableLiveData liveData;

    @Override
            public void onSuccess(final LoginResultBean result) {
                handleLoginResult(result);
            }

            public void handleLoginResult(LoginResultBean result) {
                if (result != null) {
                    LoginControl.setToken(result.getToken());
                    LoginControl.setLogin(true);
                    liveData.setValue(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                T.showToast(HuoApplication.getUpgradeApplication(), msg);
            }
        }
