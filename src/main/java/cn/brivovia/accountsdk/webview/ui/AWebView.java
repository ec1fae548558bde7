/*
 * Wraps an internal WebView with loading and error overlays, an eight-second load timeout and URL
 * interception, and forwards page events to an optional business callback. The web view client and
 * the chrome client both report to a private InnerCallback. It toggles the overlays, arms or
 * cancels the timeout, then relays each event outward. URLs pass first through local sms and
 * system-scheme handling, then to the business callback. Exit results flow from the internal
 * WebView through onExit to the callback. The timedOut flag, set by a timeout or a load error,
 * lets goBack clear the error overlay.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.base.adapter.CommonConst;
import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.base.util.CollectionUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.webview.ctrl.AWebChromeClient;
import cn.brivovia.accountsdk.webview.ctrl.AWebViewClient;
import cn.brivovia.accountsdk.webview.ctrl.WebViewCallback;
import cn.brivovia.accountsdk.webview.redirectbridge.RedirectBridge;

import java.util.List;

import org.json.JSONObject;

/**
 * 对业务方统一的webview的组件
 */
public class AWebView extends FrameLayout implements IWebView {
    private RealWebView webView;
    /**
     * The last URL requested or started; the error view's retry reloads it.
     */
    private String url;
    private WebLoadingView loadingView;
    private AWebViewClient webViewClient;
    private WebErrorView errorView;
    private Runnable timeoutRunnable;
    /**
     * True after a timeout or load error; cleared when a new load or page starts.
     */
    private boolean timedOut = false;
    private WebViewCallback callback;
    private WebViewCallback innerCallback;
    private AWebChromeClient chromeClient;
    private RedirectBridge redirectBridge;

    public AWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        webView = new RealWebView(context);
        loadingView = new WebLoadingView(context);
        errorView = new WebErrorView(context);

        // Children added later draw on top, so the error view covers the loading view, which
        // covers the page.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                // Retry uses the URL last recorded by loadUrl or onPageStarted, which may be a
                // redirect target rather than the first URL.
                loadUrl(url);
            }
        });

        innerCallback = new InnerCallback();
        webViewClient = new AWebViewClient(innerCallback);
        redirectBridge = new RedirectBridge();
        webViewClient.setRedirectBridge(redirectBridge);
        webView.setWebViewClient(webViewClient);

        chromeClient = new AWebChromeClient(innerCallback);
        webView.setWebChromeClient(chromeClient);

        timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                // Posted with this view's handler, so it runs on the main thread that showError
                // asserts.
                try {
                    UCLog.logWarn("ACCOUNT_WEBVIEW", " 响应超时");
                    webView.stopLoading();
                    showError();
                    timedOut = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Routes onExit from the internal WebView to this view's onExit, and from there to the
        // business callback.
        webView.setExitListener(this);
    }


    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public AWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public void loadUrl(String url) {
        // Resets the loading and error state without arming the timeout; onPageStarted arms it
        // once the page actually starts.
        webView.loadUrl(url);
        this.url = url;
        timedOut = false;
        hideError();
        showLoading();
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }

    public void postUrl(String url, byte[] data) {
        // Unlike loadUrl, records no URL and leaves the overlays and the timeout to onPageStarted.
        webView.postUrl(url, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key down with page history navigates back and consumes the event; otherwise
        // normal dispatch handles it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void goBack() {
        // After a timeout or error the overlay would hide the previous page, so it is cleared
        // before navigating back.
        if (isTimedOut()) {
            hideError();
        }
        webView.goBack();
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    private boolean isTimedOut() {
        return timedOut;
    }


    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * 执行回调
     */
    @Override
    public void onExit(JSONObject jsonObject) {
        if (callback != null) {
            callback.onExit(jsonObject);
        }
    }

    /**
     * 检查是否需要跳转短信等页面，http与https方式不拦截
     */
    private boolean shouldOverrideUrl(String url) {
        // Plain web URLs are not claimed. An sms: URL or a configured system scheme is handled
        // here, and the method returns true to claim it.
        if ((url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        } else if (url.startsWith("sms:")) {
            try {
                String recipientStr = "";
                String bodyStr = "";
                // For example, sms:123?body=hi gives recipient 123 and body hi, and sms:123 gives
                // recipient 123 with an empty body. A query not starting with body= is dropped.
                int index = url.indexOf('?');
                if (index == -1) {
                    recipientStr = url.substring(4);
                } else {
                    recipientStr = url.substring(4, index);
                    String queryAttr = Uri.parse(url).getQuery();
                    if (queryAttr != null && queryAttr.startsWith("body=")) {
                        bodyStr = queryAttr.substring(5);
                    }
                }
                Uri uri = Uri.parse("smsto:" + recipientStr);
                final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", bodyStr);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                // The URL stays claimed even when starting the activity fails; the user gets a
                // toast instead.
                ToastHelper.showToast("发送失败,请用手机编写短信发送.");
            }
            return true;
        }

        // 如果当前的scheme不是wap或者web定义的，那么想办法看看系统是否定义
        List<String> systemSchemeList = CommonConst.getSysConfig().getSystemSchemes();
        if (!CollectionUtil.isEmpty(systemSchemeList)) {
            Uri uri = Uri.parse(url);
            if (systemSchemeList.contains(uri.getScheme())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    UCLog.logWarn("ACCOUNT_WEBVIEW", "shouldOverrideUrlLoading",
                            "Error showing map " + url + ": " + e.toString());
                }
            }
        }

        return false;
    }

    /**
     * 设置超时
     */
    private void scheduleTimeout() {
        // Each page start posts another copy; removeCallbacks in onPageFinished clears every
        // pending one.
        postDelayed(timeoutRunnable, 8000);
    }

    /**
     * 隐藏加载
     */
    private void hideLoading() {
        // Must run on the main thread, which holds for the WebView client callbacks and the posted
        // timeout.
        CheckUtil.assertTrue(Looper.myLooper() == Looper.getMainLooper());
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示错误
     */
    private void showError() {
        CheckUtil.assertTrue(Looper.myLooper() == Looper.getMainLooper());
        errorView.setVisibility(View.VISIBLE);
    }

    private class InnerCallback extends WebViewCallback {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favIcon) {
            UCLog.logInfo("ACCOUNT_WEBVIEW", "开始加载 " + url);
            // Tracks redirects and new navigations, so a retry reloads the page that actually
            // started.
            AWebView.this.url = url;
            timedOut = false;
            showLoading();
            hideError();
            scheduleTimeout();
            if (callback != null) {
                callback.onPageStarted(view, url, favIcon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callback != null) {
                callback.onPageFinished(view, url);
            }
            // Cancels the pending timeout; an error overlay shown by a load error stays visible.
            hideLoading();
            removeCallbacks(timeoutRunnable);
        }

        @Override
        public void onProgress(WebView view, int newProgress) {
            if (callback != null) {
                callback.onProgress(view, newProgress);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showError();
            // Marking timedOut lets goBack later hide this error overlay.
            timedOut = true;
            if (callback != null) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (callback != null) {
                callback.onReceivedTitle(view, title);
            }
        }


        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // Local sms and system-scheme handling goes first. Only unclaimed URLs reach the
            // business callback, and without one the answer is false.
            if (AWebView.this.shouldOverrideUrl(url)) {
                return true;
            } else if (callback != null) {
                return callback.shouldOverrideUrl(view, url);
            }
            return false;
        }

    }
}
