package cn.brivovia.accountsdk.app.adapter.impl;

import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.core.config.ILoginErrorHandler;

/**
 * Records each failure the server reports (LoginManager.recordEvent hands over its message and
 * code); the screens show the message themselves.
 */
public class LoginErrorHandlerImpl implements ILoginErrorHandler {

    @Override
    public void onLoginError(String errorUrl, int errorCode) {
        UCLog.logInfo("BG-LOGIN", "server error " + errorCode + ": " + errorUrl);
    }
}
