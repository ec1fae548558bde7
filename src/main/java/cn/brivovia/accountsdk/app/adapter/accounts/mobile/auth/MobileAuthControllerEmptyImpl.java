/*
 * No-op controller used when the gateway auth SDK is absent: every query returns false and every
 * action does nothing, so callers treat carrier login as unavailable.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

import android.content.Context;
import android.view.View;

public class MobileAuthControllerEmptyImpl implements IMobileAuthController {

    /**
     * Package-private; MobileAuthController creates it when the SDK probe fails.
     */
    MobileAuthControllerEmptyImpl() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isEntryEnabled() {
        return false;
    }

    @Override
    public void configureAuthPage(View title, String navText, String btnText, String logoPath) {
    }


    @Override
    public void setLoginCallback(IMobileAuthLoginCallback loginCallback) {
    }

    @Override
    public void preLogin() {
    }

    @Override
    public boolean isPreLoginReady() {
        return false;
    }

    @Override
    public void quitAuthPage() {
    }
}
