/*
 * Handles logout through a LoginRepository held by this view model, and checks for an app upgrade
 * through NetworkApi, exposing each result as LiveData.
 */
package com.quasanex.game.viewmodel.mine;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.quasanex.game.bean.LogoutResultBean;
import com.quasanex.game.bean.StartupResultBean;
import com.quasanex.game.data.login.LoginRepository;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;

/**
 * Logout and the check for a newer app version.
 */
public class LoginViewModel extends ViewModel {
    /**
     * Created together with the view model and kept for its whole life.
     */
    private final LoginRepository loginRepository = new LoginRepository();

    /**
     * Returns the LiveData built by the repository's logout request as it is.
     */
    public LiveData<LogoutResultBean> getLogoutResult() {
        return loginRepository.requestLogout();
    }

    /**
     * Delivers the newest version's info, or null when the check failed.
     */
    public LiveData<StartupResultBean.UpdateInfo> getUpgradeInfo() {
        final MutableLiveData<StartupResultBean.UpdateInfo> liveData = new MutableLiveData<>();
        // Each call starts a new check and returns a new LiveData.
        NetworkApi.getInstance().checkUpgrade().subscribe(new HttpResultCallBack<StartupResultBean.UpdateInfo>() {
            @Override
            public void onSuccess(StartupResultBean.UpdateInfo data) {
                liveData.setValue(data);
            }

            @Override
            public void onError(int code, String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
