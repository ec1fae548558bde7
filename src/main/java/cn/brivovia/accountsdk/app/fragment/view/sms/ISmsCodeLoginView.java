package cn.brivovia.accountsdk.app.fragment.view.sms;

import android.os.Bundle;

import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginParam;

/**
 * The SMS-code login screen as SmsCodeLoginStateMachine drives it: one call per state entered or
 * result received, and startLogin once the code is verified.
 */
public interface ISmsCodeLoginView {

    void onEnterFirstLogin();

    void onVerifyingMobile();

    void onEnterGettingSmsCode();

    void onSmsCodeSent();

    void onVerifyingSmsCode();

    void onEnterReLogin();

    void onVerifySmsCodeFailed();

    void onLoginSuccess();

    void onVerifyMobileFailed(String errorMessage, int errorCode, Bundle extraData);

    void startLogin(LoginParam param, ILoginCallback callback);
}
