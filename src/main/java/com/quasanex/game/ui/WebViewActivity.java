/*
 * Shows a web page in a HuoWebView, with the URL, title and display flags taken from intent
 * extras. onCreate reads the extras first, then creates the GameViewModel, then configures the
 * WebView, because the configuration depends on both. loadData loads the page only once, merging
 * url_params through NetworkApi unless NOPARAMS is set. Links that lack http, https or ftp, or
 * that leave the starting URL's host, are handed to other apps. A JS bridge named huo is given
 * this activity as its IUserHandler for tokens, SDK keys and login. onDestroy detaches the WebView
 * and then destroys it.
 */
package com.quasanex.game.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.mine.AuthInfo;
import com.quasanex.game.databinding.ActivityWebviewBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.view.widget.DragView;
import com.quasanex.game.viewmodel.game.GameViewModel;
import com.google.gson.Gson;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkweb.view.HuoWebView;
import com.zenrotor.sdkweb.view.IUserHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 说    明：WebView界面
 */
public class WebViewActivity extends BaseActivity<ActivityWebviewBinding>
        implements IUserHandler {

    /**
     * Comes from the pageType entry of url_params; it is logged in initIntentData and returned by
     * getPagetype.
     */
    private String pageType;

    @Override
    public String getPagetype() {
        // On every call this reads url_params again and replaces both urlParams and pageType. If
        // the map has no pageType entry, pageType becomes null; if the intent carries no map, the
        // earlier value is kept.
        if (getIntent()!=null) {
            urlParams = (HashMap<String, String>) getIntent().getSerializableExtra("url_params");
            if (urlParams != null) {
                pageType=urlParams.get("pageType");
            }
        }
        return pageType;
    }

    private String url;
    private String title;
    private String gameId;
    private boolean showTitle;
    /**
     * Extra query parameters that loadData passes to getWebUrlWithParam; initIntentData removes
     * pageType from the map first.
     */
    private HashMap<String, String> urlParams;
    /**
     * When true, loadData loads url exactly as given and ignores urlParams.
     */
    private boolean noParams = false;
    private boolean showFloat;
    private GameViewModel viewModel;
    private HuoWebView webView;
    private DragView dragView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Must run before initWebView, which reads title, showTitle, transparent, gameId and
        // showFloat from the fields set here.
        initIntentData();

        // Created before initWebView, which uses it when a game_id extra is present.
        viewModel = ViewModelProviders.of(this).get(GameViewModel.class);
        initWebView();
    }

    private void initIntentData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        gameId = getIntent().getStringExtra("game_id");
        // showTitle defaults to true, so without the extra a non-empty title is still shown.
        showTitle = getIntent().getBooleanExtra("showTitle", true);
        urlParams = (HashMap<String, String>) getIntent()
                .getSerializableExtra("url_params");
        noParams = getIntent().getBooleanExtra("NOPARAMS", false);
        showFloat = getIntent().getBooleanExtra("showFloat", false);
        transparent = getIntent().getBooleanExtra("trans", false);
        // pageType is taken out of the map so that it is not sent as a URL parameter. For example,
        // {pageType=x, a=1} leaves pageType as x and urlParams as {a=1}.
        if (urlParams!=null&&urlParams.containsKey("pageType")) {
            pageType=urlParams.get("pageType");
            urlParams.remove("pageType");
        }
        LogUtil.logDebug(TAG, "pageType = " + pageType);
    }

    protected boolean isTitleEnabled() {
        // Returns titleEnabled, which no code here changes from true.
        return titleEnabled;
    }

    @Override
    protected boolean isShowTitleBar() {
        // Reads the extra directly instead of the showTitle field, so the answer does not depend
        // on initIntentData having run.
        return getIntent().getBooleanExtra("showTitle", true);
    }

    /**
     * Set on the first loadData call so that later calls do not reload the page.
     */
    private boolean pageLoaded;

    private void initWebView() {
        binding.swipeRefresh.setEnabled(false);

        webView =  binding.webView;
        if (!TextUtils.isEmpty(title) && showTitle) {
            setTitleText(title);
        }
        if (transparent) {
            // Color 0 has zero alpha, and the background alpha is also set to 0, so whatever lies
            // behind the WebView shows through.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
        }
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 bytes gives an 8 MiB limit for the app cache.
        binding.webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        binding.webView.getSettings().setAppCacheEnabled(true);

        // The bridge is built around this WebView under the name and_app, given this activity as
        // its user handler, and exposed to page scripts as the object huo.
        JSCommonApi mJSWebApi = new JSCommonApi(this, binding.webView, "and_app");
        mJSWebApi.setUserHandler(this);
        webView.addJavascriptInterface(mJSWebApi, "huo");

        //自适应屏幕
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //禁止 file 协议页面中的脚本访问任意来源
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Third-party cookies can only be enabled from Lollipop on, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        //设置是否允许webView使用脚本打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //视频播放自动播放
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Requests focus for the WebView even when the device is in touch mode.
        binding.webView.requestFocusFromTouch();

        dragView = binding.dragView;
        settings.setSupportZoom(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logDebug(TAG, "shouldOverrideUrlLoading url = " + url);
                // A link stays in the WebView only if it contains http:, https: or ftp: and has
                // the same host as the starting url. Anything else is opened with an ACTION_VIEW
                // intent. For example, a tel: link or an https link to another host goes out,
                // while an https link on the same host returns false and loads here. If the
                // starting url is empty, isSameHost fails and every link goes out.
                if (!(url.contains("http:") || url.contains("https:") ||
                        url.contains("ftp:")) || !isSameHost(WebViewActivity.this.url, url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK starts the target app in a task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 未安装应用的情况
                        T.showToast(context, "未安装应用");
                    }
                    // true is returned even when starting the intent fails, so the WebView never
                    // loads such a link itself.
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoading();
            }
        });

        // The game banner is used only when a game_id extra was given. The observer binds the
        // loaded bean, shows the banner and attaches a listener that opens that game; a null
        // result hides the banner.
        if (!TextUtils.isEmpty(gameId)) {
            viewModel.setGameId(gameId);
            viewModel.loadGameDetails().observe(this, bean -> {
                if (bean != null){
                    binding.setGameBean(bean);
                    binding.gameLayout.setVisibility(View.VISIBLE);
                    binding.gameLayout.setOnClickListener(new WebViewActivity$2(this, bean));
                } else {
                    binding.gameLayout.setVisibility(View.GONE);
                }
            });
        }
        if (showFloat) {
            showDragView();
        }
        // The on-screen back button goes through onBackClick, which steps back through the page
        // history before closing.
        findViewById(R.id.ib_back).setOnClickListener(new WebViewActivity$$Lambda$1(this));
    }

    final void onBackClick(View view) {
        // Goes back one history entry when there is one, otherwise closes the activity; onKeyDown
        // applies the same rule to the hardware back key.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void loadData() {
        if (!pageLoaded) {
            pageLoaded = true;
            // The parameterised URL is built even when noParams is true, but it is only used when
            // noParams is false.
            final String webUrlWithParam = NetworkApi.getInstance().getWebUrlWithParam(
                    "GET", url, urlParams);
            final String targetUrl = noParams ? url : webUrlWithParam;

            // The load is posted to the UI thread, where WebView methods must be called, so
            // loadData can be called from any thread.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.logDebug(TAG, "loaddata url " + targetUrl);
                    binding.webView.loadUrl(targetUrl);
                }
            });

        }
    }

    public static boolean isSameHost(String url, String link) {
        // An empty url gives false. A null host on either side also gives false, because null
        // never equals a string. Hosts are compared ignoring case, so hosts that differ only in
        // letter case match.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String home = Uri.parse(url).getHost();
        return home != null && home.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    private void showDragView() {
        dragView.setVisibility(View.VISIBLE);
        dragView.setOnClickListener(new WebViewActivity$4(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the page history before it leaves the activity. Volume keys
        // return false without calling super, so this activity does not consume them.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getLoginToken() {
        return LoginControl.getToken();
    }

    @Override
    public String getSdkAppKey() {
        return SdkNativeConstant.APP_KEY;
    }

    @Override
    public String getSdkSecretKey() {
        return SdkNativeConstant.SECRET_KEY;
    }

    @Override
    public void startLoginForResult(String extra) {
        // 1001 is the request code under which the login screen's result returns to this activity.
        LoginActivity.start2(this, extra, 1001);
    }

    @Override
    public void clearLoginCache() {
        // Only clears the local login; logoutToLogin also opens LoginActivity.
        LoginControl.logout();
    }

    @Override
    public void logoutToLogin() {
        LoginControl.logout();
        AppManager.startActivityByClass(context, LoginActivity.class);
    }

    @Override
    public String getSdkChannel() {
        return SdkNativeConstant.CHANNEL;
    }

    @Override
    public void onLoginSuccess(String token) {
        // Stores the token and marks the user as logged in before posting LoginEvent(true), so
        // EventBus subscribers see the new state.
        LoginControl.setToken(token);
        LoginControl.setLogin(true);
        EventBus.getDefault().post(new LoginEvent(true));
    }

    @Override
    public void onStateChange(int state) {

    }

    @Override
    public void verifyAuth(String authData) {
        // Empty data is ignored. JSON that parses to a non-null AuthInfo closes the page. A null
        // result or a parse error shows the failure toast and keeps the page open.
        if (!TextUtils.isEmpty(authData)) {
            try {
                AuthInfo authInfo = new Gson().fromJson(authData, AuthInfo.class);
                if (authInfo != null) {
                    finish();
                } else {
                    T.showToast(context, "认证失败");
                }
            } catch (Exception e) {
                T.showToast(context, "认证失败");
            }
        }
    }

    @Override
    public String getExtraParam() {
        return null;
    }

    @Override
    public String getExtraKey() {
        return null;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers a call made before initWebView has assigned the field.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent, then stopped, cleared and destroyed, all before
        // super.onDestroy runs. This way it is no longer attached to the layout when destroy is
        // called.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSessionInvalid() {

    }

    /**
     * The initializer only sets the default; initIntentData overwrites the field from the trans
     * extra during onCreate.
     */
    private boolean transparent = false;
    private boolean titleEnabled = true;
}
