/*
 * Receives the outcome of a logout: success, or failure with a detail and a code.
 */
package cn.brivovia.accountsdk.app.callback;

/**
 * 用户登出回调接口
 *
 */
public interface IAccountLogoutCallback {

    void onLogoutSuccess();

    void onLogoutFailed(String detail, int stCode);
}
