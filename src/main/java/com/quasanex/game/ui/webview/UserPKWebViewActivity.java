/*
 * Authorization screen that loads gotoUrl from the intent in a WebView and waits for page script
 * to report a result through JsUserPkApi. A login_callback with a parsable message returns its
 * auth code to the caller as RESULT_OK and closes. Any other result type shows an error toast and
 * closes without setting a result.
 */
package com.quasanex.game.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityUserpkWebviewBinding;
import com.quasanex.game.http.JsonHolder;
import com.quasanex.game.ui.webview.api.JsUserPkApi;
import com.quasanex.game.util.LogUtil;

/**
 * 用户pk sdk 页面
 */
public class UserPKWebViewActivity extends BaseActivity<ActivityUserpkWebviewBinding> {
    private static final String logTag = UserPKWebViewActivity.class.getSimpleName();
    private WebView webView;
    private String gotoUrl;
    private JsUserPkApi jsUserPkApi;
    /**
     * Holds this activity; the listener casts it back to Activity to set the result and finish.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_userpk_webview);
        setupWebView();
        // setupWebView must run first: loadGotoUrl only loads when webView has been assigned.
        loadGotoUrl();
    }

    /**
     * 配置webview浏览器
     */
    private void setupWebView() {
        webView = binding.webView;
        setTitleText("授权验证");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Script from file URLs may not read other files or other origins, while JavaScript,
            // DOM storage and third-party cookies are on for the page.
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // jsApiListener is a field initialiser, so it is already set when onCreate passes it here.
        jsUserPkApi = new JsUserPkApi(jsApiListener);
        webView.addJavascriptInterface(jsUserPkApi, JsUserPkApi.JS_API_HANDLE_TAG);
    }

    private void loadGotoUrl() {
        if(this.getIntent() != null){
            // gotoUrl is the only source loaded; the client set below only logs finished pages.
            gotoUrl = this.getIntent().getStringExtra("gotoUrl");
        }

        LogUtil.logDebug(logTag, "go url " + gotoUrl);
        if(webView != null){
            webView.setWebViewClient(new WebViewClient(){
                @Override public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LogUtil.logDebug(logTag, "page finish");
                }
            });
            webView.loadUrl(gotoUrl);
        }
    }


    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once; every key returns false without calling super.onKeyDown, so the
        // default key handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logDebug(logTag, "back finish");
            finish();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Torn down before super.onDestroy with the field nulled, like the other WebView screens
        // here.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) (parent)).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    //webview 事件监听
    private final JsUserPkApi.IJsApiEventsListener jsApiListener = new JsUserPkApi.IJsApiEventsListener() {
        @Override
        public void onUserPkResult(final String type, final String msg) {
            LogUtil.logDebug(logTag, "type " + type);
            // Example: type login_callback with a JSON msg holding an auth code sets result -1
            // (RESULT_OK) with extra auth_code and finishes. An empty msg, or one that parses to
            // null, leaves the screen open with no result.
            if("login_callback".equals(type)){
                if(!"".equals(msg)){
                    JsUserPkApi.JsApiRespDataBean respDataBean = JsonHolder.getInstance().fromJson(msg, JsUserPkApi.JsApiRespDataBean.class);
                    if (respDataBean != null) {
                        String authcode = respDataBean.getAuthCode();//用户pk sdk 授权登陆后返回的code
                        Intent intent = new Intent();
                        intent.putExtra("auth_code",authcode);
                        ((Activity)context).setResult(-1,intent);
                        ((Activity)context).finish();
                    }
                }
            }else {
                // Any other type closes without setResult, so the caller sees RESULT_CANCELED.
                com.quasanex.game.util.T.showToast(context, "返回错误授权信息.");
                ((Activity)context).finish();
            }
        }
    };
}
