/*
 * Finishes logins that begin outside the account service, either mobile auth or a third-party auth
 * code, by exchanging the token for a service ticket. On success each path builds a LoginInfo,
 * stores it through the AccountController and calls notifyLoginSuccess; on failure it calls
 * notifyLoginFailure with the param's login type. The third-party path also saves the account with
 * nickname and avatar to the account list, updates the local profile, and then pushes that profile
 * to the server through a new UserProfileViewModel. isPackageInstalled is a separate check against
 * the device's package manager.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.BeanConverter;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.ServiceCallback;
import cn.brivovia.accountsdk.core.network.bean.response.MobileAuthResult;
import cn.brivovia.accountsdk.core.network.bean.response.ThirdLoginAuthInfo;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.sync.AccountInfo;
import cn.brivovia.accountsdk.core.util.ALog;
import cn.brivovia.accountsdk.library.network.stat.Ct;
import cn.brivovia.accountsdk.library.network.stat.Page;
import cn.brivovia.accountsdk.library.network.stat.Stat;

public class ThirdPartyLoginViewModel extends BaseViewModel {

    public void exchangeMobileAuthToken(final LoginParam loginParam, final ILoginCallback callback) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("ThirdPartyLoginViewModel", "enter exchangeLoginToken");
        }

        // The login-from value is sent as the app key, the param's vendor as the SDK version and
        // its auth type as the SDK type.
        String appKey = AccountContext.getInstance().getLoginFrom();
        String mobileToken = loginParam.getToken();
        String sdkVer = loginParam.getVendor();
        String sdkType = loginParam.getAuthType();

        AccountService.getInstance().loginWithMobileAuth(sdkType, mobileToken, sdkVer, 1, appKey, new ServiceCallback<MobileAuthResult>() {

            @Override
            public void onResult(boolean success, int errorCode, String errMsg, @Nullable MobileAuthResult result) {
                // No page stat is reported on this path. The new-account flag comes from the
                // server and the account id from the param.
                if (success) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.ucid = result.userId;
                    loginInfo.serviceTicket = result.serviceTicket;

                    loginInfo.accountId = loginParam.account;
                    loginInfo.loginType = LoginType.MOBILE_AUTH;
                    loginInfo.newAccount = result.newAccount;
                    loginInfo.lastLoginTime = System.currentTimeMillis();
                    getAccountController().saveLoginInfo(loginInfo);
                    notifyLoginSuccess(callback, loginInfo);
                } else {
                    notifyLoginFailure(callback, loginParam.loginType, errorCode, errMsg);
                }
            }
        });
    }

    /**
     * Public entry point, which starts with the single 50024 retry still available.
     */
    public void exchangeThirdPartyToken(final LoginParam loginParam, final ILoginCallback callback) {
        exchangeThirdPartyToken(loginParam, callback, false);
    }

    private void exchangeThirdPartyToken(final LoginParam loginParam, final ILoginCallback callback, final boolean retried) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("ThirdPartyLoginViewModel", "enter exchangeLoginToken");
        }
        final String loginType = loginParam.loginType.typeName();
        String token = loginParam.getToken();
        String openId = loginParam.getOpenId();

        String appKey = AccountContext.getInstance().getLoginFrom();
        AccountService.getInstance().loginWithThirdAuthCode(token, loginType, openId, appKey, new ServiceCallback<ThirdLoginAuthInfo>() {

            @Override
            public void onResult(boolean success, final int errorCode, final String errorMessage, @Nullable ThirdLoginAuthInfo result) {

                // For error 50024, the server's message is toasted on the UI thread and the same
                // request is sent again once with the same param and callback. This attempt reports
                // nothing to stats or to the callback; a repeated 50024 is reported as a failure.
                if (!success && errorCode == 50024 && !retried) {
                    TaskPool.execute(TaskMode.UI, new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showToast(errorMessage);
                        }
                    });
                    exchangeThirdPartyToken(loginParam, callback, true);
                    return;
                }

                //统计
                if (LoginType.QQ.typeName().equals(loginType)) {
                    //qq渠道的登录方式统计
                    StatService.reportPageResult(Page.QQ_LOGIN, success, result != null && result.newAccount);
                } else if (LoginType.WECHAT.typeName().equals(loginType)) {
                    //微信渠道的登录方式统计
                    StatService.reportPageResult(Page.WEIXIN_LOGIN, success, result != null && result.newAccount);
                }
                if (success) {
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.ucid = result.userId;
                    loginInfo.loginType = loginParam.loginType;
                    // The account id is the ucid as text: ucid 12345 gives "12345".
                    loginInfo.accountId = String.valueOf(loginInfo.ucid);
                    loginInfo.serviceTicket = result.serviceTicket;
                    loginInfo.newAccount = result.newAccount;
                    // channel takes the param's sourceApp, while appId takes the param's channel.
                    loginInfo.channel = loginParam.sourceApp;
                    loginInfo.appId = loginParam.channel;
                    loginInfo.lastLoginTime = System.currentTimeMillis();
                    // Converted before the extras are set: the third-party nickname goes into
                    // oldAccountKey and the avatar URI into extraInfo. These reach the account
                    // list but not the LoginInfo.
                    AccountInfo accountInfo = BeanConverter.toAccountInfo(loginInfo);

                    accountInfo.setOldAccountKey(result.thirdPartyNickName);
                    accountInfo.setExtraInfo(result.thirdPartyAvatarUri);
                    //保存到账号列表中
                    getAccountController().saveAccountInfo(accountInfo);

                    //更新用户的昵称信息
                    UserProfile userProfile = new UserProfile();
                    userProfile.ucid = result.userId;
                    userProfile.thirdPartyNickName = result.thirdPartyNickName;
                    userProfile.thirdPartyAvatarUri = result.thirdPartyAvatarUri;
                    getAccountController().updateUserProfile(userProfile);
                    //更新用户
                    if (loginInfo.isThirdPartyLogin()) {
                        updateUserProfile(loginInfo.serviceTicket, userProfile);
                    }

                    notifyLoginSuccess(callback, loginInfo);
                } else {
                    notifyLoginFailure(callback, loginParam.loginType, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Pushes the third-party nickname and avatar to the server as profile source 3. A start stat
     * carrying the ucid is sent before the push, and a finish stat with the ucid and result code
     * is sent after it.
     */
    public void updateUserProfile(String ticket, UserProfile userProfile) {
        final long ucid = userProfile.ucid;
        Stat.create(10010).setCt(Ct.TECH).put(0, ucid).put(1, "u_third_user_st").commit();
        new UserProfileViewModel().loadImageAndUpdateProfile(ticket, userProfile.thirdPartyAvatarUri, userProfile.thirdPartyNickName, 3, new UserProfileModel.IUserProfileUpdateListener() {
            @Override
            public void onUserProfileUpdateResult(int what, String message) {
                if (ALog.isEnabled()) {
                    // The log shows only whether the code equals 1; the stat below keeps the raw
                    // code.
                    ALog.logVerbose("", new StringBuilder().append("onUserProfileUpdateResult,code:").append(what == 1).append(" - msg:").append(message).toString());
                }
                Stat.create(10011).setCt(Ct.TECH).put(0, ucid).put(1, "u_third_user_fn").put(2, what).commit();
            }
        });
    }

    /**
     * Returns false for a null or empty name and for a package the package manager does not know,
     * and true for any installed package.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return packageInfo != null;
    }

    /**
     * Read from AccountContext on each call.
     */
    private AccountController getAccountController() {
        return AccountContext.getInstance().getAccountController();
    }


}
