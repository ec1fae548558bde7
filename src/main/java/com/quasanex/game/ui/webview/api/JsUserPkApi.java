/*
 * Exposes userPKCallAndroid to page script under the "UserPkHandle" name and passes both strings
 * unchanged to the listener given at construction. JsApiRespDataBean is a Gson-mapped holder whose
 * authCode reads the JSON key "auth_code".
 */
package com.quasanex.game.ui.webview.api;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.google.gson.annotations.SerializedName;

@Keep
public class JsUserPkApi {
    public final static String JS_API_HANDLE_TAG = "UserPkHandle";
    private IJsApiEventsListener mListener;

    public JsUserPkApi(final IJsApiEventsListener mListener) {
        this.mListener = mListener;
    }

    @JavascriptInterface
    public void userPKCallAndroid(final String result, final String args) {
        mListener.onUserPkResult(result, args);
    }

    @Keep
    public static class JsApiRespDataBean {
        @SerializedName("auth_code")
        public String authCode;

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }
    }

    public interface IJsApiEventsListener {
        void onUserPkResult(final String result, final String args);
    }
}
