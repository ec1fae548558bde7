/*
 * Contract for carrier one-tap login: init requests the auth page, preLogin prepares it ahead of
 * time, and the callback set here receives the outcomes.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

import android.content.Context;
import android.view.View;

public interface IMobileAuthController {
    void init(Context context);

    void configureAuthPage(View title, String navText, String btnText, String logoPath);

    void setLoginCallback(IMobileAuthLoginCallback loginCallback);

    boolean isAvailable();

    boolean isEntryEnabled();

    void preLogin();

    boolean isPreLoginReady();

    void quitAuthPage();
}
