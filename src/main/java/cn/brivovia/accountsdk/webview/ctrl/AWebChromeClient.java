/*
 * Relays page title and load progress from the WebView's chrome events to a WebViewCallback, after
 * the default handling has run.
 */
package cn.brivovia.accountsdk.webview.ctrl;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 处理页面标题返回
 */
public class AWebChromeClient extends WebChromeClient {
    /**
     * Required: each event dereferences it without a null check.
     */
    private final WebViewCallback callback;

    public AWebChromeClient(WebViewCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        callback.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        callback.onProgress(view, newProgress);
    }
}
