/*
 * Runs service-ticket login and owns the other login view models. The password, phone, history and
 * third-party models are each created on first request and reused afterwards. login sends the
 * ticket to AccountService with a mode based on where the request came from. On success it builds
 * a LoginInfo, saves it as an AccountInfo through the account controller and posts success; on
 * failure it posts failure with the source login type.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.support.annotation.NonNull;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.BeanConverter;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.ServiceCallback;
import cn.brivovia.accountsdk.core.network.bean.response.AutoLoginResult;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.sync.AccountInfo;
import cn.brivovia.accountsdk.library.network.stat.Page;

public class MainLoginViewModel extends BaseViewModel {

    private PwdLoginViewModel pwdModel;
    private PhoneLoginViewModel phoneModel;
    private HistoryLoginViewModel historyModel;
    private ThirdPartyLoginViewModel thirdPartyModel;

    public MainLoginViewModel() {}

    public PwdLoginViewModel getPwdLoginModel() {
        if (pwdModel == null) {
            pwdModel = new PwdLoginViewModel();
        }
        return pwdModel;
    }

    public PhoneLoginViewModel getPhoneLoginModel() {
        if (phoneModel == null) {
            phoneModel = new PhoneLoginViewModel();
        }
        return phoneModel;
    }

    public HistoryLoginViewModel getHistoryLoginModel() {
        if (historyModel == null) {
            historyModel = new HistoryLoginViewModel();
        }
        return historyModel;
    }

    public ThirdPartyLoginViewModel getThirdPartyLoginModel() {
        if (thirdPartyModel == null) {
            thirdPartyModel = new ThirdPartyLoginViewModel();
        }
        return thirdPartyModel;
    }

    /**
     * Returns false when no account controller is registered.
     */
    public boolean isLoggedIn() {
        AccountController accountController = AccountContext.getInstance().getAccountController();
        if (accountController != null) {
            return accountController.checkAccountState();
        }
        return false;
    }

    /**
     * Treated as not coming from history, so the mode depends only on param.userTriggered.
     */
    public void login(@NonNull LoginParam param, @NonNull ILoginCallback callback) {
        login(false, param, callback);
    }

    public void login(boolean fromHistory, @NonNull LoginParam param, @NonNull ILoginCallback callback) {
        final int loginMode;
        // Mode 3 is used for history logins, 2 for user-triggered ones and 1 otherwise. For
        // example, a param from createServiceTicketParam (userTriggered false) with fromHistory
        // false gives mode 1.
        if (fromHistory) {
            loginMode = 3;
        } else {
            loginMode = param.userTriggered ? 2 : 1;
        }

        // The source type is what the resulting LoginInfo and any failure report carry; params
        // that have none are labelled ST.
        final LoginType type = param.sourceLoginType != null ? param.sourceLoginType : LoginType.ST;

        String appId = AccountContext.getInstance().getAppId();
        String channel = AccountContext.getInstance().getChannel();

        AccountService.getInstance().loginWithServiceTicket(param.serviceTicket, loginMode, appId, channel, new ServiceCallback<AutoLoginResult>() {
            @Override
            public void onResult(boolean isSuccess, int code, String msg, AutoLoginResult data) {
                // Mode 3 reports a history quick-login result. Modes 1 and 2 report a page result
                // under the history quick-login page, with the new-account flag false.
                if (loginMode == 3) {
                    StatService.reportHistoryQuickLoginResult(isSuccess);
                } else {
                    StatService.reportPageResult(Page.HISTORY_QUICK_LOGIN, isSuccess, false);
                }

                if (isSuccess) {
                    // The LoginInfo carries the source type, the returned ticket and user id, and
                    // the current time as the last login. It is saved through the controller
                    // before the success callback is posted.
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.loginType = type;
                    loginInfo.serviceTicket = data.serviceTicket;
                    loginInfo.ucid = data.userId;
                    loginInfo.lastLoginTime = System.currentTimeMillis();

                    AccountInfo accountInfo = BeanConverter.toAccountInfo(loginInfo);
                    getAccountController().saveAccountInfo(accountInfo);
                    notifyLoginSuccess(callback, loginInfo);
                } else {
                    notifyLoginFailure(callback, type, code, msg);
                }
            }
        });
    }

    private AccountController getAccountController() {
        return AccountContext.getInstance().getAccountController();
    }
}
