/*
 * Runs password login through the account service and turns a success into a saved LoginInfo for
 * the caller's callback. The request carries the account and password, plus the app's login-from
 * value and client id. The shared AccountController is looked up from AccountContext at each use.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountController;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.ServiceCallback;
import cn.brivovia.accountsdk.core.network.bean.response.PasswdLoginInfo;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.library.network.stat.Page;

public class PwdLoginViewModel extends BaseViewModel {

    /**
     * Exchanges a password-login ticket for a service ticket. On success the login is saved as UC
     * before the callback hears of it, with the param's account as account id. newAccount is left
     * unset here.
     */
    public void loginWithPassword(final LoginParam loginParam, final ILoginCallback callback) {
        AccountService.getInstance().loginWithPassword(loginParam.account, loginParam.password, AccountContext.getInstance().getLoginFrom(), AccountContext.getInstance().getClientId(), new ServiceCallback<PasswdLoginInfo>() {

            @Override
            public void onResult(boolean success, int errorCode, String errMsg, PasswdLoginInfo passwdLoginInfo) {
                // The page result is reported before the branch, for both success and failure, and
                // the new-account flag is always false.
                StatService.reportPageResult(Page.PASSWD_LOGIN, success, false);
                if (success) {
                    // 登录成功
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.ucid = passwdLoginInfo.getUserId();
                    loginInfo.serviceTicket = passwdLoginInfo.getServiceTicket();
                    loginInfo.accountId = loginParam.account;
                    loginInfo.loginType = LoginType.UC;
                    loginInfo.lastLoginTime = System.currentTimeMillis();
                    getAccountController().saveLoginInfo(loginInfo);
                    notifyLoginSuccess(callback, loginInfo);
                } else {
                    // Failure passes on the param's own login type and the server's code and
                    // message, and nothing is saved.
                    notifyLoginFailure(callback, loginParam.loginType, errorCode, errMsg);
                }
            }
        });
    }

    /**
     * Read from AccountContext on each call rather than kept in a field.
     */
    private AccountController getAccountController() {
        return AccountContext.getInstance().getAccountController();
    }

}
