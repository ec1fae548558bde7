/*
 * Exposes one JavaScript method to a WebView page and hands each call to a host listener.
 * actionToZkyFunc logs the call, parses the JSON param with Gson into CallZkyApiDataBean, and
 * passes the name with the parsed bean, or null, to onCallZkyApi. By default onCallZkyApi forwards
 * to onZkyAction, so a host overrides whichever one it needs. @Keep keeps these classes and names
 * intact when the app is shrunk, so JSON keys and the JavaScript method name still match.
 */
package com.quasanex.game.ui.webview.api;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.quasanex.game.util.LogUtil;
import com.google.gson.Gson;

/**
 * The "zkyJsHandle" bridge: the page calls actionToZkyFunc(func, param) with param
 * {"from": ..., "params": [...]}, and the host page does the action.
 */
@Keep
public class ZkyJsBridgeApiImpl implements IZkyJsBridgeApi {
    private static final String TAG = ZkyJsBridgeApiImpl.class.getSimpleName();
    /**
     * May be null; calls are then only logged.
     */
    private IZkyJsParseApiListener mJsParseApiListener;

    public ZkyJsBridgeApiImpl(final IZkyJsParseApiListener listener) {
        mJsParseApiListener = listener;
    }

    @Override
    @JavascriptInterface
    public void actionToZkyFunc(String func, String param) {
        LogUtil.logDebug(TAG, "actionToZkyFunc " + func + ", param = " + param);
        CallZkyApiDataBean dataBean = null;
        // A null param or malformed JSON leaves dataBean null; the listener is still called, with
        // null data.
        try {
            dataBean = new Gson().fromJson(param, CallZkyApiDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mJsParseApiListener != null) {
            mJsParseApiListener.onCallZkyApi(func, dataBean);
        }
    }

    public interface IZkyJsParseApiListener {
        /**
         * Empty by default, so a host that overrides neither method ignores every call.
         */
        default void onZkyAction(String action, CallZkyApiDataBean data) {
        }

        /**
         * The bridge's call; a page host that names its handler onZkyAction gets it there.
         */
        default void onCallZkyApi(String action, CallZkyApiDataBean data) {
            // Forwards to onZkyAction unless a host overrides this method.
            onZkyAction(action, data);
        }

        default String getPageLogType() {
            return "";
        }

        default String getPageLogCt() {
            return "";
        }
    }

    @Keep
    public static class CallZkyApiDataBean {
        private String from;
        private String[] params;

        public String getFrom() {
            return from;
        }

        public String[] getParams() {
            return params;
        }
    }

    @Keep
    public static class CbZkyApiDataBean {
        private int code;
        private String msg;
        private CbZkyApiAccountBean data;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setData(CbZkyApiAccountBean data) {
            this.data = data;
        }
    }

    @Keep
    public static class CbZkyApiAccountBean {
        private String ucid;
        private String mobile;
        private String icon;
        private String nickName;
        private String sToken;
        private String deviceId;

        public void setUcid(String ucid) {
            this.ucid = ucid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setsToken(String sToken) {
            this.sToken = sToken;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }
    }
}
