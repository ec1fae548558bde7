package com.quasanex.game.sdk.ladeng;

import android.app.Application;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.callback.IUtdidFetcher;
import cn.brivovia.accountsdk.app.config.AccountConfiguration;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.ILogoutCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.jpush.android.api.JPushInterface;

import com.quasanex.game.bean.LogoutResultBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.data.login.LoginRepository;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.sdk.OnInitSdkListener;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one login entry, on the account SDK: login opens the SDK's login screens (SMS code,
 * password, third party); when the SDK reports a login, its service ticket becomes the app's
 * token and the app completes its own login as its other login flows do (user details from the
 * API, push alias, LoginEvent). Logout ends the SDK's session and the app's.
 */
public class LdSdkManager {
    private static final String TAG = "LdSdkManager";
    private static final LdSdkManager instance = new LdSdkManager();

    private Application application;

    public static LdSdkManager getInstance() {
        return instance;
    }

    /**
     * Called on every onUpgradeLoaded; the SDK is set up on the first call only.
     */
    public void init(Application application, String sdkVersion, String channelId, final String deviceId,
                     OnInitSdkListener listener) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        UCLog.logInfo(TAG, "init account sdk, app sdk version " + sdkVersion);
        AccountContext.getInstance().init(new AccountConfiguration.Builder(application)
                .setAppKey(SdkNativeConstant.appId)
                .setChannelId(channelId)
                .setUtdidFetcher(new IUtdidFetcher() {
                    @Override
                    public String getUtdid() {
                        return deviceId;
                    }
                })
                .build());
        if (listener != null) {
            listener.onInitSuccess(deviceId, "");
        }
    }

    public void login() {
        AccountContext.getInstance().getAccountController().login(null, new ILoginCallback() {
            @Override
            public void onLoginSuccess2(LoginInfo loginInfo) {
                completeLogin(loginInfo);
            }

            @Override
            public void onLoginFailed(String loginType, String errorMsg, int errorCode) {
                UCLog.logInfo(TAG, "login failed " + loginType + " " + errorCode + " " + errorMsg);
            }

            @Override
            public void onLoginFailed(String loginType) {
                UCLog.logInfo(TAG, "login cancelled " + loginType);
            }
        });
    }

    /**
     * The ticket is stored as the token first, so the user-details request already carries it.
     */
    private void completeLogin(final LoginInfo loginInfo) {
        LoginControl.setToken(loginInfo.serviceTicket);
        NetworkApi.getInstance().getUserInfo().subscribe(new HttpResultCallBack<UserInfoResultBean>() {
            @Override
            public void onSuccess(UserInfoResultBean user) {
                LoginControl.setUserId(String.valueOf(user.getMem_id()));
                LoginControl.setLogin(true);
                LoginControl.setNickname(user.getNickname());
                LoginControl.setMobile(user.getMobile());
                LoginControl.setAvatar(user.getAvatar());
                LoginControl.setCoin(user.getMy_integral());
                JPushInterface.setAlias(application, 1, TextUtils.isEmpty(loginInfo.accountId)
                        ? String.valueOf(loginInfo.ucid) : loginInfo.accountId);
                EventBus.getDefault().post(new LoginEvent(true));
                ZKYSdkHelper.trackAppAct("login", "succ");
            }

            @Override
            public void onError(int code, String msg) {
                ZKYSdkHelper.trackAppAct("login", "fail");
                T.showToast(application, msg);
            }
        });
    }

    /**
     * The app's logout (LoginRepository) clears the token and the push alias; the LoginEvent
     * follows once it is done.
     */
    public void logout() {
        AccountContext.getInstance().getAccountController().logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
            }

            @Override
            public void onLogoutFailed(String errorMsg, int errorCode) {
                UCLog.logInfo(TAG, "sdk logout failed " + errorCode + " " + errorMsg);
            }
        });
        new LoginRepository().requestLogout().observeForever(new Observer<LogoutResultBean>() {
            @Override
            public void onChanged(@Nullable LogoutResultBean result) {
                EventBus.getDefault().post(new LoginEvent(false));
            }
        });
    }
}
