/*
 * Gives no-op defaults for each page, progress, title, URL and exit event, so a subclass overrides
 * only the hooks it needs.
 */
package cn.brivovia.accountsdk.webview.ctrl;

import android.graphics.Bitmap;
import android.webkit.WebView;

import cn.brivovia.accountsdk.base.iface.IExitListener;

import org.json.JSONObject;

public abstract class WebViewCallback implements IExitListener {
    public void onProgress(WebView view, int newProgress){

    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){

    }

    public void onPageFinished(WebView view, String url){

    }

    public void onPageStarted(WebView view, String url, Bitmap favIcon){

    }

    /**
     * 处理成功登录登录结果
     */
    @Override
    public void onExit(JSONObject jsonObject) {}

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * The default false leaves the URL unclaimed; AWebView asks this only after its own sms and
     * system-scheme handling has declined the URL.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

}
