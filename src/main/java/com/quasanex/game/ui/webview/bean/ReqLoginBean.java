package com.quasanex.game.ui.webview.bean;

import android.support.annotation.Keep;

/**
 * The args of the JSBridge login call; the answer goes to JSBridge.onCallback with its callbackId.
 */
@Keep
public class ReqLoginBean {
    private String callbackId;

    public String getCallbackId() {
        return callbackId;
    }
}
