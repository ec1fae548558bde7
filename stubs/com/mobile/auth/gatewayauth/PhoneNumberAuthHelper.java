// Stand-in for the one-click phone login SDK: the carrier service is not available, so every request reports failure.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {

    /** Result JSON (read into TokenRet) of a request the carrier service cannot serve. */
    private static final String UNAVAILABLE = "{\"code\":\"600002\",\"msg\":\"one-click login is not available\"}";

    private TokenResultListener authListener;

    private PhoneNumberAuthHelper(TokenResultListener authListener) {
        this.authListener = authListener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener authListener) {
        return new PhoneNumberAuthHelper(authListener);
    }

    public void setAuthListener(TokenResultListener authListener) {
        this.authListener = authListener;
    }

    public void setAuthSDKInfo(String info) {
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        listener.onTokenFailed("", UNAVAILABLE);
    }

    public void getLoginToken(Context context, int timeout) {
        if (authListener != null) {
            authListener.onTokenFailed(UNAVAILABLE);
        }
    }

    /** No login page is ever open. */
    public void quitLoginPage() {
    }
}
