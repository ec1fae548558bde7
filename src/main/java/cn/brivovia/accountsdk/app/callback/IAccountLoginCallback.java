/*
 * Receives the outcome of a login: success with its info, a plain failure message, or an error
 * with a code.
 */
package cn.brivovia.accountsdk.app.callback;

/**
 * 用户登录回调结口
 *
 */
public interface IAccountLoginCallback {

    void onLoginSuccess(AccountLoginInfo info);

    /**
     * 当返回正常提示时，直接回调该方法即可， 提示由外部处理
     */
    void onLoginFailed(String message);

    /**
     * 当返回异常情况（网络错误，Http错误连接， 服务端错误码），由外部做统一提示
     */
    void onLoginError(String session, String detail, int stCode);
}
