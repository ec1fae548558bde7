/*
 * A WebViewClient that forwards page start, finish and error events to a WebViewCallback and lets
 * an optional RedirectBridge claim URLs first. The bridge can be set or replaced at any time;
 * while it is null every URL decision goes to the callback.
 */
package cn.brivovia.accountsdk.webview.ctrl;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brivovia.accountsdk.webview.redirectbridge.RedirectBridge;
import cn.brivovia.accountsdk.webview.ui.IWebView;

/**
 * Passes page events to the callback; a URL the redirect bridge takes is not loaded.
 */
public class AWebViewClient extends WebViewClient {

    private final WebViewCallback callback;
    private RedirectBridge redirectBridge;

    public AWebViewClient(WebViewCallback callback) {
        this.callback = callback;
    }

    public void setRedirectBridge(RedirectBridge redirectBridge) {
        this.redirectBridge = redirectBridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The bridge is asked only when the view is an IWebView; returning true tells WebView not
        // to load the URL, and the callback is then skipped.
        if (redirectBridge != null && view instanceof IWebView && redirectBridge.handleUrl(url, (IWebView) view)) {
            return true;
        }
        return callback.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // In each page event super runs before the callback.
        super.onPageStarted(view, url, favicon);
        callback.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        callback.onReceivedError(view, errorCode, description, failingUrl);
    }
}
