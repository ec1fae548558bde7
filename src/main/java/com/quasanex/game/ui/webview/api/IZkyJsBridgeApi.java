/*
 * Holds constants for the "zkyJsHandle" bridge: the handle name, a callback format that wraps one
 * string in single quotes, the action names passed to actionToZkyFunc, and the message text used
 * in responses.
 */
package com.quasanex.game.ui.webview.api;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

@Keep
public interface IZkyJsBridgeApi {
    String ZKY_JS_API_HANDLE = "zkyJsHandle";
    String ZKY_JS_CALLBACK_FORMAT = "javascript:zkyCallBackJS('%s')";
    String JS_FUNC_ACTION_CLOSE = "actClose";
    String JS_FUNC_ACTION_LOGIN = "actLogin";
    String JS_FUNC_ACTION_GAMELIST = "actGameList";
    String ZKY_RESPONSE_MSG_FAILED = "failed";
    String ZKY_RESPONSE_MSG_SUCCESS = "success";
    String JS_FUNC_ACTION_H5_ARGIS_RESULT = "actH5AegisChallengeSucc";

    @JavascriptInterface
    void actionToZkyFunc(String func,String param);
}
