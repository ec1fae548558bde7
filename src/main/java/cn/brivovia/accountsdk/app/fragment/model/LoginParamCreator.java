/*
 * Static factories that build LoginParam and LoginInfo objects for each way of signing in.
 * Password, SMS-code, saved-account and third-party params are marked userTriggered.
 * Service-ticket params rebuilt from a LoginInfo or from pull-up data are not, and
 * MainLoginViewModel turns that flag into login mode 2 or 1.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.sync.AccountInfo;

public class LoginParamCreator {

    public static LoginParam createUcParam(String uc, String password) {
        LoginParam loginParam = new LoginParam(LoginType.UC);
        loginParam.account = uc;
        loginParam.password = password;
        loginParam.userTriggered = true;
        return loginParam;
    }

    public static LoginParam createPhoneParam(String account, String code) {
        LoginParam loginParam = new LoginParam(LoginType.PHONE);
        loginParam.account = account;
        loginParam.userTriggered = true;
        // The SMS code goes in through setCode, and PhoneLoginViewModel.loginWithParam reads it
        // back with getCode.
        loginParam.setCode(code);
        return loginParam;
    }

    /**
     * Turns a saved account into a service-ticket login. The stored status becomes the ticket, and
     * the account's original login type is kept as the source type.
     */
    public static LoginParam createFromAccount(AccountInfo arg) {
        LoginParam accountLogin = new LoginParam(LoginType.ST);
        accountLogin.sourceLoginType = LoginType.toLoginType(arg.getLoginType());
        accountLogin.serviceTicket = arg.getStatus();
        // Falls back to the ucid as text when no account name was stored; for example, an empty
        // account with ucid 1024 gives "1024".
        accountLogin.account = TextUtils.isEmpty(arg.getAccount()) ? String.valueOf(arg.getUcid()) : arg.getAccount();
        accountLogin.userTriggered = true;
        return accountLogin;
    }

    public static LoginInfo createLoginInfo(LoginType loginType, String token, String openId) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginType = loginType;
        loginInfo.setToken(token);
        loginInfo.setOpenId(openId);
        return loginInfo;
    }

    /**
     * Copies the third-party auth fields and keeps the LoginInfo's own type, so the result suits
     * the QQ, WECHAT or MOBILE_AUTH branches in LoggingViewModel.
     */
    public static LoginParam createParamFromInfo(LoginInfo appInfo) {
        LoginParam loginParam = new LoginParam(appInfo.loginType);
        loginParam.authCode = appInfo.authCode;
        loginParam.authExtra = appInfo.authExtra;
        loginParam.setToken(appInfo.getToken());
        loginParam.setOpenId(appInfo.getOpenId());
        loginParam.setVendor(appInfo.getVendor());
        loginParam.setAuthType(appInfo.getAuthType());
        loginParam.userTriggered = true;
        return loginParam;
    }

    public static LoginParam createServiceTicketParam(LoginInfo loginInfo) {
        LoginParam serviceParam = new LoginParam(LoginType.ST);
        serviceParam.sourceLoginType = loginInfo.loginType;
        serviceParam.serviceTicket = loginInfo.serviceTicket;
        serviceParam.userTriggered = false;
        return serviceParam;
    }

    /**
     * The ticket comes from the service_ticket key, and Bundle.getString gives null when that key
     * is absent.
     */
    public static LoginParam createPullUpParam(Bundle data) {
        LoginParam pullupLogin = new LoginParam(LoginType.ST);
        pullupLogin.sourceLoginType = LoginType.PULLUP;
        pullupLogin.serviceTicket = data.getString("service_ticket");
        pullupLogin.userTriggered = false;
        return pullupLogin;
    }
}
