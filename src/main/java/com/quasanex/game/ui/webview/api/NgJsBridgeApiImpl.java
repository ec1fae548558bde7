/*
 * Implements the JSBridge calls by routing them into the app. openWindow passes a URL to the
 * router. login and getAccountInfo, which JsBridge invokes reflectively, delegate to the listener
 * supplied at construction.
 */
package com.quasanex.game.ui.webview.api;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.webview.bean.CbNgApiDataBean;
import com.quasanex.game.ui.webview.bean.ReqLoginBean;
import com.quasanex.game.util.LogUtil;
import com.google.gson.Gson;

@Keep
public class NgJsBridgeApiImpl implements INgJsBridgeApi {
    private static final String TAG = NgJsBridgeApiImpl.class.getSimpleName();
    private INGJsParseApiListener mJsParseApiListener;

    public NgJsBridgeApiImpl(final INGJsParseApiListener listener) {
        // Registers INgJsBridgeApi's methods under "zkyClient", the key invokeNative looks up.
        // Because registration is skipped once the key exists, building more instances does not
        // rescan the interface.
        JsBridge.getInstance().registerApi("zkyClient", INgJsBridgeApi.class);
        mJsParseApiListener = listener;
    }

    @Override
    @JavascriptInterface
    public void openWindow(String url, String normal, String target, String forward, String options) {
        LogUtil.logDebug(TAG, "openWindow url " + url + ", target = " + target);
        // An empty URL is ignored. Any other value goes to the router with an empty second
        // argument, and the other window parameters are only logged or unused.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RouterManager.getInstance().jumpTarget(url,"");
    }

    @Override
    public void login(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        LogUtil.logDebug(TAG, " login args " + param);
        Gson gson = new Gson();
        // Malformed JSON makes Gson throw. When the call comes through invokeNative, that
        // exception is caught there and the page gets null.
        ReqLoginBean reqLoginBean = gson.fromJson(param, ReqLoginBean.class);
        if (reqLoginBean != null) {
            LogUtil.logDebug(TAG, "to do login ");
            if (mJsParseApiListener != null) {
                mJsParseApiListener.onLoginRequested(reqLoginBean);
            }
        }
    }

    @Override
    public Object getAccountInfo() {
        if (mJsParseApiListener != null) {
            // A fresh bean and false are passed. The returned string becomes the String result of
            // invokeNative, and without a listener the result is null.
            return mJsParseApiListener.getAccountData(new CbNgApiDataBean(), false);
        }
        return null;
    }

    public interface INGJsParseApiListener {
        String getAccountData(CbNgApiDataBean dataBean, boolean bool);

        void onLoginRequested(ReqLoginBean bean);
    }
}
