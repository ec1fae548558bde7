/*
 * Declares the calls a page can make through the "JSBridge" handle, and the javascript: format
 * that returns a result to JSBridge.onCallback. Only openWindow is a direct script interface;
 * JsBridge reaches login and getAccountInfo reflectively by name.
 */
package com.quasanex.game.ui.webview.api;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

@Keep
public interface INgJsBridgeApi {

    String NG_JS_API_HANDLE = "JSBridge";
    String NG_JS_CALLBACK_FORMAT = "javascript:JSBridge.onCallback(%s, %s)";

    @JavascriptInterface
    void openWindow(String url, String normal, String target, String forward, String options);

    void login(String param);

    Object getAccountInfo();
}
