/*
 * Sends a logout request and returns a LiveData at once. The LiveData is set only when a non-null
 * result arrives, after the local login state is cleared and the JPush alias is deleted. On error
 * the message goes to T.showToast and the LiveData is never set, so its observers are not called.
 */
package com.quasanex.game.data.login;

import android.arch.lifecycle.MutableLiveData;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.bean.LogoutResultBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;

public class LoginRepository {

    public MutableLiveData<LogoutResultBean> requestLogout() {
        MutableLiveData<LogoutResultBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().logout()
                .subscribe(new HttpResultCallBack<LogoutResultBean>() {
                    @Override
                    public void onSuccess(final LogoutResultBean result) {
                        handleLogoutResult(result);
                    }

                    public void handleLogoutResult(LogoutResultBean result) {
                        if (result != null) {
                            // Local login state is cleared before liveData is set, so observers
                            // react to a state that is already logged out.
                            LoginControl.setLogin(false);
                            LoginControl.logout();

                            JPushInterface.deleteAlias(Utils.getApp(),1);
                            liveData.setValue(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        T.showToast(HuoApplication.getUpgradeApplication(), msg);
                    }
                });
        // Returned before the request completes, and its value arrives later on the callback.
        return liveData;
    }
}
