/*
 * Full-screen WebView screen that shows either a remote page or inline HTML from the launching
 * intent, with a JavaScript bridge that lets the page read and change the app's login state.
 * onCreate reads the extras, then loadContentOrShowError either warns or configures and loads the
 * WebView. Link clicks leave the WebView unless they are http, https or ftp on the same host as
 * url. A login started from the page returns through onActivityResult, which reloads url with the
 * current token appended.
 */
package com.quasanex.game.ui.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityGameWebviewBinding;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkweb.view.IUserHandler;

/**
 * 网页
 */
public class GameWebViewActivity extends BaseActivity<ActivityGameWebviewBinding> implements IUserHandler {
    /**
     * Intent extras, read once in onCreate; url wins over webData when both are present.
     */
    String url;
    String titleName;
    String urlParams;
    private String webData;
    private WebSettings webSettings;
    /**
     * Defaults to 4 when the extra is absent; only the value 5 changes back-key handling.
     */
    private int windowType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before loadContentOrShowError, which decides what to load from url
        // and webData.
        readIntentExtras();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_webview);
        loadContentOrShowError();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            titleName = getIntent().getStringExtra("titleName");
            url = getIntent().getStringExtra("url");
            webData = getIntent().getStringExtra("webData");
            urlParams = getIntent().getStringExtra("urlParams");
            windowType = getIntent().getIntExtra("window_type", 4);
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        webSettings = binding.webView.getSettings();

        //下载监听
        binding.webView.setDownloadListener(new MyWebViewDownLoadListener());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        binding.webView.getSettings().setDomStorageEnabled(true);
        // An 8 MB application cache kept in the app's cache directory.
        binding.webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        binding.webView.getSettings().setAppCachePath(appCachePath);
        binding.webView.getSettings().setAppCacheEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Script running from file URLs may not read other file URLs or content from any other
            // origin.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.requestFocusFromTouch();
        webSettings.setSupportZoom(true);
        // Exposed to page script as "huo"; this activity is the user handler, so bridge calls for
        // login, token and IDs land in the IUserHandler methods below.
        JSCommonApi jsCommonApi = new JSCommonApi(this, binding.webView, "app");
        jsCommonApi.setUserHandler(this);
        binding.webView.addJavascriptInterface(jsCommonApi, "huo");


        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, String targetUrl) {
                // Example: a mailto: link, or an https link whose host check against url fails,
                // goes to an ACTION_VIEW intent; an https link on the same host returns false and
                // loads inside the WebView.
                if (!(targetUrl.startsWith("http:") || targetUrl.startsWith("https:") || targetUrl.startsWith("ftp:")) || !WebViewActivity.isSameHost(url, targetUrl)) {
                    Uri uri = Uri.parse(targetUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app handles this scheme
                    }
                    // Returns true even when no app accepted the intent, so the WebView never
                    // tries to load the link itself.
                    return true;
                }
                return false;
            }

        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            //接受标题，并为标题栏设置标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped so the current title stays.
                if (!TextUtils.isEmpty(title)) setTitleText(title);
            }
        });
        // A non-empty url goes through NetworkApi's getWebUrlWithParam before loading; otherwise
        // webData is shown as HTML with no base URL.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(NetworkApi.getInstance().getWebUrlWithParam("GET", url));
        } else {
            binding.webView.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null);
        }
    }

    private void loadContentOrShowError() {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(webData)) {
            // With neither source, the activity stays open with a toast and the WebView is never
            // configured.
            com.quasanex.game.util.T.showToast(getApplicationContext(), "无效的请求地址");
        } else {
            initWebView();
        }
        // Pull-to-refresh is disabled in both branches.
        binding.swipeRefresh.setEnabled(false);
    }


    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With windowType 5, back shows a confirm Snackbar instead of leaving; its action listener
        // finishes the activity, and returning true consumes the key.
        if (5 == windowType && keyCode == KeyEvent.KEYCODE_BACK) {
            Snackbar
                    .make(binding.webView, "回到App?", Snackbar.LENGTH_SHORT)
                    .setAction("确定", new GameWebViewActivity$3(this))
                    .show();//显示此条信息
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is hidden, emptied and detached from its parent before destroy(), so it is
        // no longer in the view tree when its resources are freed.
        if (binding.webView != null) {
            binding.webView.setVisibility(View.GONE);
            binding.webView.removeAllViews();
            ViewParent parent = binding.webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) (parent)).removeView(binding.webView);
            }
            binding.webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the WebView's own pause and resume in step with the activity.
        if (binding.webView != null)
        binding.webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.webView != null)
        binding.webView.onPause();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(downloadIntent);
        }
    }


    @Override
    public void startLogin(String s) {
        // Request code 1001; the result comes back through onActivityResult.
        LoginActivity.start2(GameWebViewActivity.this, s, 1001);
    }

    @Override
    public void refreshUserInfo() {

    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getNickName() {
        return null;
    }

    @Override
    public String getPortrait() {
        return null;
    }

    @Override
    public String getAgentId() {
        // IDs come from SdkNativeConstant; the token is read from and written to LoginControl, so
        // the page and the app share one login state.
        return SdkNativeConstant.AGENT_ID;
    }

    @Override
    public String getToken() {
        return LoginControl.getToken();
    }

    @Override
    public String getAppId() {
        return SdkNativeConstant.APP_ID;
    }

    @Override
    public String getClientId() {
        return SdkNativeConstant.CLIENT_ID;
    }

    @Override
    public void setTitleBarColor(int i) {

    }

    @Override
    public void setToken(String s) {
        LoginControl.setToken(s);
    }

    @Override
    public void onShare(String s) {

    }

    @Override
    public void logout() {
        LoginControl.logout();
    }

    @Override
    public void onUserChanged() {

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying a non-empty gotoUrl extra reloads url with the token, whatever the
        // request or result code. Example: page?a=1 becomes page?a=1&token=T, and page becomes
        // page?token=T.
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("gotoUrl"))) {
            binding.webView.loadUrl(url + (url != null && url.contains("?") ? "&" : "?") + "token=" + LoginControl.getToken());
        }
    }
}
