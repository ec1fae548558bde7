/*
 * Configures a WebView once at construction: text encoding, JavaScript, storage, zoom and
 * scrolling. It also sets a cache mode picked from current connectivity and a user agent tagged
 * with the SDK channel. It removes three named JavaScript interfaces, disables long press and
 * requests focus after construction. As an IWebView it passes exit results to a single listener,
 * which AWebView registers.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.iface.IExitListener;
import cn.brivovia.accountsdk.base.util.NetworkUtil;

import org.json.JSONObject;

/**
 * WebView的SDK封装，对一些基础属性进行设置，
 * 并移除webView中部分包括accessibility的js接口
 */
class RealWebView extends WebView implements IWebView{
    private IExitListener exitListener;

    public RealWebView(Context context) {
        super(context);
        configureSettings();
        removeJsInterfaces();
        // Zero asks WebView for its default initial scale.
        setInitialScale(0);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setLongClickable(false);//关闭长按事件，防止出现选择文本的一堆操作
        requestInitialFocus();
    }

    /**
     * 设置退出监听
     */
    void setExitListener(IExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * 请求焦点
     */
    private void requestInitialFocus() {
        // Posted so focus is requested from the message queue rather than inside the constructor;
        // failures are only printed.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    setFocusable(true);
                    requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void removeJsInterfaces() {
        // 移除本地方法：
        // searchBoxJavaBridge_、accessibility、accessibilityTraversal
        try {
            // Any exception is printed, and construction continues with the rest of the setup.
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setNeedInitialFocus(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setJavaScriptEnabled(true);
        // Chosen once when the view is built; a later change in connectivity does not switch the
        // mode.
        if (NetworkUtil.isNetworkAvailable()) { //在线时走网络
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else { //离线时走缓存
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // An API 21 call, guarded by a version check and a Throwable catch, so the view
                // still builds if the call fails.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // ua中添加信息
        String ua = getSettings().getUserAgentString();
        // For example, a default agent string UA becomes "UA accountsdk/" followed by the channel.
        getSettings().setUserAgentString(ua + " accountsdk/" + CommonConst.getChannel());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // An API 17 setting; with it, media may start without a tap.
                settings.setMediaPlaybackRequiresUserGesture(false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(JSONObject jsonObject) {
        // Without a registered listener the exit result is dropped.
        if (exitListener != null) {
            exitListener.onExit(jsonObject);
        }
    }
}
