package cn.brivovia.accountsdk.app.adapter.impl;

import android.text.TextUtils;

import cn.brivovia.accountsdk.app.fragment.UiRouter;
import cn.brivovia.accountsdk.core.config.ILoginErrorHandler;

/**
 * A server error that comes with a page shows that page.
 */
public class LoginErrorHandlerImpl implements ILoginErrorHandler {

    @Override
    public void onLoginError(String errorUrl, int errorCode) {
        if (!TextUtils.isEmpty(errorUrl)) {
            UiRouter.openWebPage("", true, errorUrl);
        }
    }
}
