/*
 * Callback receiving a login error's URL and integer error code.
 */
package cn.brivovia.accountsdk.core.config;

public interface ILoginErrorHandler {

  void onLoginError(String errorUrl, int errorCode);
}
