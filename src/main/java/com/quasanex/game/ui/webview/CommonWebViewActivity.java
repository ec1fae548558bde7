/*
 * Shows a web page whose URL, title, token and flags come from the page arguments, and routes a
 * ZkyWebView's page, JS bridge and callback events back to this activity. onCreate reads the
 * arguments and attaches the listeners, then loadData loads the URL, with the token and app name
 * appended as query parameters when the arguments ask for it. When the first page finishes
 * loading, it asks the shared JsBridgeDataModel to log in with the page token. Later page loads
 * and resumes hand the last JS action to the model instead. JS requests record lastAction, and
 * results come back through onCallbackData, which sends them to the page and clears lastAction.
 */
package com.quasanex.game.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.databinding.ActivityCommonWebViewBinding;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.PhoneInfoMap;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;
import com.quasanex.game.ui.webview.api.NgJsBridgeApiImpl;
import com.quasanex.game.ui.webview.api.ZkyJsBridgeApiImpl;
import com.quasanex.game.ui.webview.bean.CbNgApiDataBean;
import com.quasanex.game.ui.webview.bean.ReqLoginBean;
import com.quasanex.game.ui.webview.model.IDataModelListener;
import com.quasanex.game.ui.webview.model.JsBridgeDataModel;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Hosts a ZkyWebView and answers both JS bridges and the JsBridgeDataModel callbacks. The data
 * model is a shared instance, so this page registers itself as its listener on create and resume,
 * and on destroy resets it and hands it back to the page resumed last.
 */
public class CommonWebViewActivity extends BaseActivity<ActivityCommonWebViewBinding>
        implements ZkyWebView.IZkyWebViewListener, NgJsBridgeApiImpl.INGJsParseApiListener,
        ZkyJsBridgeApiImpl.IZkyJsParseApiListener, IDataModelListener {

    private static final String TAG = CommonWebViewActivity.class.getSimpleName();
    private String title;
    /**
     * True only when the argument title is non-empty; it decides whether the title text is set.
     */
    private boolean hasTitle;
    private String webUrl;
    /**
     * Token from the arguments, passed to every login request this page makes to the data model;
     * it stays null when there are no arguments.
     */
    private String userToken;
    /**
     * Stays null unless the arguments ask for padding; loadData uses null to pick the plain URL.
     */
    private HashMap<String, String> urlParams;

    /**
     * When true, closing with no web history only finishes this page; otherwise MainActivity is
     * started first.
     */
    private boolean backToCurrentPage;
    private boolean enableLoading;
    /**
     * Chooses between the automatic login and handing lastAction to the model when a page
     * finishes; it is set once in initWebView and cleared after that login or in onStop, so the
     * login runs at most once per activity.
     */
    private boolean isFirstLaunch;

    /**
     * Name of the most recent JS request ("login", "getAccountInfo" or a Zky action); it is handed
     * to the data model on resume and on page finish, and cleared once a callback reaches the
     * page.
     */
    private String lastAction;

    private ZkyWebView webView;
    private boolean cookiesEnable;

    /**
     * onStop stops and drops both, so no delayed callback is left pending for a page that is no
     * longer shown.
     */
    private Thread thread;
    private EventThread eventThread;

    /**
     * Static so the page being destroyed can find the page resumed last; weak so a finished
     * activity is not kept alive by it.
     */
    private static WeakReference<CommonWebViewActivity> sListenerOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        // Must run before initWebView, because enableLoading comes from the arguments.
        this.initArguments();
        this.initWebView();
    }

    /**
     * Steps back through the web view's history first; only when there is none does it close the
     * page.
     */
    protected void goBack() {
        LogUtil.logDebug(TAG, "back finish");
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (backToCurrentPage) {
                closePage(false);
            } else {
                closePage(true);
            }
        }
    }

    private void initArguments() {
        if (argsBean != null) {
            // Only the value 1 turns on padding; any other value leaves urlParams null.
            int isUrlPaddingParams = argsBean.getIsUrlPaddingParams();
            //是否拼接必要参数
            if (isUrlPaddingParams == 1) {
                urlParams = new HashMap<>();
                // The token is read once here, so a login that happens later does not change the
                // value stored in this map.
                urlParams.put("st", LoginControl.getToken());
                urlParams.put("app", PhoneInfoMap.HS_APPNAME);
            }
            webUrl = argsBean.getWebUrl();
            title = argsBean.getTitle();
            hasTitle = !TextUtils.isEmpty(title);
            userToken = argsBean.getUserToken();
            backToCurrentPage = argsBean.isBackToCurrentPage();
            cookiesEnable = argsBean.isCookiesEnable();
            enableLoading = argsBean.isEnableLoading();
        }
        //标题
        if (hasTitle) {
            this.setTitleText(title);
        }
        LogUtil.logDebug(TAG, "go url " + webUrl + ", mServerToken = " + userToken);
    }

    private void initWebView() {
        // Claims the shared data model's listener before any page loads, so its callbacks reach
        // this activity.
        JsBridgeDataModel.getInstance().setListener(this);
        isFirstLaunch = true;

        webView = binding.webView;
        //loading bar
        if (enableLoading) {
            webView.setProgressBar(binding.progressBar);
        }
        // This activity fills all three listener roles it implements.
        webView.setAllListeners(this, this, this);
    }

    @Override
    public String getPageLogType() {
        // Prefers the explicit log type and falls back to the page type; with no arguments it
        // returns an empty string.
        if (argsBean != null) {
            if (!TextUtils.isEmpty(argsBean.getPageLogType())) {
                return argsBean.getPageLogType();
            }
            return argsBean.getPageType();
        }
        return "";
    }

    @Override
    public String getPageLogCt() {
        // Same fallback as getPageLogType: explicit value, then page type, then an empty string.
        if (argsBean != null) {
            if (!TextUtils.isEmpty(argsBean.getPageLogCt())) {
                return argsBean.getPageLogCt();
            }
            return argsBean.getPageType();
        }
        return "";
    }

    @Override
    protected void loadData() {
        // Final one-element array, so the anonymous Runnable below can read the URL.
        final String[] url = new String[1];
        if (webView != null) {
            if (urlParams != null) {
                // Builds a GET-style URL from webUrl and the st and app parameters.
                url[0] = NetworkApi.getInstance().getWebUrlWithParam("GET", webUrl, urlParams);
                LogUtil.logDebug(TAG, "loaddata url + params =  " + url[0]);
                // Posted to the UI thread because WebView calls must run there, whichever thread
                // loadData runs on.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadWebUrl(url[0]);
                    }
                });
            } else {
                LogUtil.logDebug(TAG, "loaddata no params url " + webUrl);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadWebUrl(webUrl);
                    }
                });
            }
        }
    }

    //结果交给 webview 处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (webView != null) {
            // Every result is forwarded without checking the request code, so the web view decides
            // which results it handles.
            webView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through goBack; every key, back or not, returns false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logDebug(TAG, "back finish");
            goBack();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        JsBridgeDataModel.getInstance().reset();
        // The model is reset first. Then, if a different page is still alive and was resumed last,
        // it gets the listener back. If this page was the owner, the reference is dropped so it
        // never points at a destroyed page.
        CommonWebViewActivity owner = sListenerOwner != null ? sListenerOwner.get() : null;
        if (owner == this) {
            sListenerOwner = null;
        } else if (owner != null) {
            JsBridgeDataModel.getInstance().setListener(owner);
        }
        if (webView != null) {
            webView.destroyWebView();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //返回上一页不必再模拟登录事件
        isFirstLaunch = false;
        // Stops a pending delayed callback so it cannot reach the page while it is hidden.
        if (eventThread != null) {
            eventThread.stopThread();
            eventThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the listener back, since another page may have claimed it while this one was
        // covered; sListenerOwner is updated with it so that page's onDestroy knows whom to
        // restore.
        JsBridgeDataModel.getInstance().setListener(this);
        sListenerOwner = new WeakReference<>(this);
        // lastAction is null here if the last callback already reached the page.
        JsBridgeDataModel.getInstance().onResume(lastAction);
    }

    //webview finished
    @Override
    public void onWebPageFinished(WebView webView, String url) {
        dismissLoading();
        LogUtil.logDebug(TAG, "onPageFinished isFirstLaunch" + isFirstLaunch);
        // The first finished load logs in with userToken under the Zky rule; later loads, such as
        // navigation inside the page, pass lastAction instead.
        if (isFirstLaunch) {
            JsBridgeDataModel.getInstance().login(true, userToken, JsBridgeDataModel.EnumApiRule.ZKY_API);
            isFirstLaunch = false;
        } else {
            JsBridgeDataModel.getInstance().onResume(lastAction);
        }
    }

    @Override
    public void onCallbackData(String jsValues) {
        executeJsCallback(jsValues);
    }

    @Override
    public void onLoginRequired() {
        // Cookies are cleared only when cookiesEnable is false; the login screen opens in both
        // cases.
        if (!cookiesEnable) {
            LogUtil.logDebug(TAG, "skipToLoginActivity and clear webview cookies.");
            if (null != webView) {
                webView.clearWebViewCookies();
            }
        }
        AppManager.startActivityByClass(context, LoginActivity.class);
    }

    @Override
    public void onLoginRequested(final ReqLoginBean request) {
        lastAction = "login";
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // An empty callback id is sent when the request is null; this login uses the
                    // Ng rule, while the automatic one uses the Zky rule.
                    String cbId = "";
                    if (request != null) {
                        cbId = request.getCallbackId();
                    }
                    JsBridgeDataModel.getInstance().loginWithParam(false, userToken, JsBridgeDataModel.EnumApiRule.NG_API, cbId);
                }
            });
        }
    }

    @Override
    public String getAccountData(CbNgApiDataBean bean, boolean dataIsNull) {
        // The JSON goes straight back to the bridge call rather than through onCallbackData, so
        // lastAction stays set until a later callback clears it.
        lastAction = "getAccountInfo";
        return JsBridgeDataModel.getInstance().buildAccountJson((CbNgApiDataBean) null);
    }

    /**
     * 页面传递过来的函数式接口, from js of ZkyJsBridgeApiImpl
     */
    @Override
    public void onZkyAction(final String action, final ZkyJsBridgeApiImpl.CallZkyApiDataBean data) {
        LogUtil.logDebug(TAG, "actions funct is " + action);
        this.lastAction = action;
        if (data != null) {
            LogUtil.logDebug(TAG, "actions from : " + data.getFrom());
        }
        // lastAction has already been set above, so even an empty action replaces the previous
        // one.
        if (StringUtil.isEmpty(action)) {
            LogUtil.logDebug(TAG, "actions function is null ");
            return;
        }
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // An action that matches none of the three names does nothing.
                    if (IZkyJsBridgeApi.JS_FUNC_ACTION_CLOSE.equals(action)) {
                        closePage(true);
                    } else if (IZkyJsBridgeApi.JS_FUNC_ACTION_LOGIN.equals(action)) {
                        LogUtil.logDebug(TAG, "todo login functions...");
                        JsBridgeDataModel.getInstance().login(false, userToken, JsBridgeDataModel.EnumApiRule.ZKY_API);
                    } else if (IZkyJsBridgeApi.JS_FUNC_ACTION_GAMELIST.equals(action)) {
                        if (data != null) {
                            String[] params = data.getParams();
                            // Needs at least a name and an id; any extra params are ignored, and
                            // with fewer than two nothing opens.
                            if (params != null && params.length > 1) {
                                //actGameList:[专题名称,专题id]
                                LogUtil.logDebug(TAG, "skip to topic game list from params len = " + params.length);
                                gotoTopicGameList(params[0], params[1]);
                            }
                        }
                    }
                }
            });
        }
    }

    private void closePage(boolean backToMain) {
        LogUtil.logDebug(TAG, "-- close CommonWebPage --");
        if (backToMain) {
            AppManager.startActivityByClass(this, MainActivity.class);
        }
        finish();
    }

    private void gotoTopicGameList(String topicName, String topicId) {
        LogUtil.logDebug(TAG, "gotoTopicGameList topicName " + topicName + ", targetId = " + topicId);
        // A non-numeric id such as "abc" makes parseInt throw; the exception is only logged and no
        // topic opens.
        try {
            AppManager.openSpecialTopic(topicName, Integer.parseInt(topicId));
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
    }

    @Keep
    public static class EventThread implements Runnable {
        private boolean isStop;
        private boolean isRunning;
        private String callbackJsValues;
        /**
         * Weak, so a pending callback does not keep the activity alive.
         */
        private WeakReference<CommonWebViewActivity> mReference;

        public EventThread(CommonWebViewActivity activity, String jsValues) {
            mReference = new WeakReference<>(activity);
            callbackJsValues = jsValues;
            isRunning = true;
        }

        public void stopThread() {
            isStop = true;
            isRunning = false;
        }

        public boolean isRunning() {
            return isRunning;
        }

        @Override
        public void run() {
            try {
                // An interrupt during the sleep only prints the stack trace and then reaches the
                // isStop check, so only stopThread stops the delivery.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isStop) {
                isRunning = false;
                return;
            }
            if (mReference.get() != null) {
                mReference.get().executeJsCallback(callbackJsValues);
            }
            isRunning = false;
        }
    }

    /**
     * Shared end point for bridge results. The values reach the page when the web view exists, and
     * lastAction is cleared either way, so a later resume has nothing to pass on.
     */
    private void executeJsCallback(String jsValues) {
        if (null != this.webView) {
            this.webView.callbackToJs(jsValues);
        }
        //全局置空
        this.lastAction = null;
    }
}
