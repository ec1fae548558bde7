/*
 * Handles an app launch from a URI: onCreate passes the intent to onListenerWebJsLaunch, which
 * rejects any scheme but zkyandroid, reads query parameters and picks one route. A targetUrl, or a
 * pageUrl when redirectPageType is Native, goes through checkTokenThenRoute to routeToTarget.
 * Other page types open a web page, going to the login screen first if isNeedCheckLogin is true
 * and no one is logged in. Missing parameters lead to the main screen. The fields
 * redirectPageType, pageUrl, gameId and isGotoLogin carry this state to onResume, which continues
 * the flow after returning from login. Most routes end by finishing this activity.
 */
package com.quasanex.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.floating.FloatingBackSdkView;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.floating.PolicyFloatingView;
import com.quasanex.game.floating.bean.FloatingBean;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.router.TokenControl;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartFunTags;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LaunchActivity extends AppCompatActivity {

    private static final String TAG = LaunchActivity.class.getSimpleName();

    // 是否跳转到登录，默认不跳转
    private boolean isGotoLogin;

    // 接收参数
    private String redirectPageType;

    /**
     * Copied from the launch URI before branching so onResume can reopen this page once the user
     * returns from login.
     */
    private String pageUrl;

    /**
     * The launch URI's gameId; onResume falls back to it for the main screen, and openWebViewPage
     * reads it for its tracking call.
     */
    private String gameId;

    // 首次 onResume 紧随 onCreate，不代表从登录页返回
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppStartFunTags.getInstance().onAppStart(AppStartType.HOT_LAUNCH);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        // 处理唤起App的uri
        onListenerWebJsLaunch(getIntent());

        ZKYSdkHelper.trackPageViewWithType("laduan", "laduan");
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.logDebug(TAG, "onResume isGotoLogin " + isGotoLogin);

        // The flag is read and cleared together, so the resume that follows onCreate never counts.
        // Only later resumes, such as after returning from the login screen, can continue the
        // flow.
        boolean firstResume = isFirstResume;
        isFirstResume = false;
        if (isGotoLogin && !firstResume) {
            // Only gotoLoginActivity sets isGotoLogin, so this runs after login was requested; the
            // server token is not kept in a field, so the page opens with a null token.
            if (LoginControl.isLogin()) {
                // 打开webView
                openWebViewPage(redirectPageType, null, pageUrl);

            } else {
                // 跳转到主界面
                gotoMainActivity(gameId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.getInstance().removeActivity(this);
    }

    /**
     * @descript 监听Activity被js调起
     * in activity method
     */
    @Keep
    private void onListenerWebJsLaunch(Intent intent) {
        // Data uri
        Uri uri = intent.getData();
        // Without a data URI the method returns before registering the module or finishing,
        // leaving this activity open.
        if (null == uri) {
            return;
        }

        // 注册拉端模块标签
        BaseModuleBean moduleBean = new BaseModuleBean();
        // Id and type 1002 tag this launch path; routeToTarget looks the module up again by type
        // "1002" when it reports.
        moduleBean.setId(Integer.parseInt("1002"));
        moduleBean.setOrderNum(-1);
        moduleBean.setType("1002");
        moduleBean.setTitle("Laduan");
        FloatingFunTags.addModule(moduleBean);

        // Parts are logged before the scheme check, so rejected URIs are logged too.
        logUriParts(uri);
        LogUtil.logDebug(TAG, "getScheme = " + uri.getScheme());
        // Only the exact, case-sensitive scheme zkyandroid passes; any other shows a message and
        // returns without finishing the activity.
        if (StringUtil.isEmpty(uri.getScheme()) || !"zkyandroid".equals(uri.getScheme())){
            T.showToast(this,"非法调用");
            return ;
        }
        // 重定向页面
        String redirectPageType = getQueryParam(uri, "redirectPageType");
        // 是否需要检测登录
        String isNeedCheckLogin = getQueryParam(uri, "isNeedCheckLogin");
        // 需要跳转的地址
        String pageUrl = getQueryParam(uri, "pageUrl");
        // token
        String serverToken = getQueryParam(uri, "serverToken");
        // gameId
        String gameId = getQueryParam(uri,"gameId");
        // iconUrl
        String iconUrl = getQueryParam(uri,"iconUrl");
        // 路由跳转地址
        String targetUrl = getQueryParam(uri,"targetUrl");

        if(!TextUtils.isEmpty(iconUrl)){
            try {
                // On decode failure the undecoded value stays in iconUrl; for example a%2Fb
                // decodes to a/b.
                iconUrl = URLDecoder.decode(iconUrl,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Runs for every URI past the scheme check, including when iconUrl is null or empty.
        FloatingBackSdkView.show(iconUrl);

        // Stored before branching because the login path stops here and onResume needs these
        // values later.
        this.redirectPageType = redirectPageType;
        this.pageUrl = pageUrl;
        this.gameId = gameId;

        // A non-empty targetUrl takes precedence, so redirectPageType, pageUrl and
        // isNeedCheckLogin are ignored when it is present.
        if (!TextUtils.isEmpty(targetUrl)){
            checkTokenThenRoute(serverToken, gameId, targetUrl);
        }
        //判断参数是否合法
        else if (!(StringUtil.isEmpty(redirectPageType) || StringUtil.isEmpty(pageUrl))) {
            // Only the exact string Native routes natively, with pageUrl used as the route target;
            // any other non-empty type opens a web page.
            if ("Native".equals(redirectPageType)) {
                checkTokenThenRoute(serverToken, this.gameId, this.pageUrl);
            } else {
                // 需要校验是否登录
                if (!StringUtil.isEmpty(isNeedCheckLogin) && Boolean.parseBoolean(isNeedCheckLogin)) {
                    if (LoginControl.isLogin()) {
                        // 同一用户
                        LogUtil.logDebug(TAG, "Same with token");
                        // Cleared so a later onResume does not reopen the page.
                        isGotoLogin = false;
                        // 打开webView
                        openWebViewPage(redirectPageType, serverToken, pageUrl);
                    } else {
                        // 前往登录
                        gotoLoginActivity();
                    }
                } else {
                    openWebViewPage(redirectPageType, serverToken, pageUrl);
                }
            }

        } else {
            // Reached when targetUrl is empty and either redirectPageType or pageUrl is missing.
            gotoMainActivity(gameId);
        }

    }

    /**
     * 校验 token 对齐到指定模块
     *
     * @param token
     * @param gameId
     * @param targetUrl
     */
    private void checkTokenThenRoute(String token, String gameId, String targetUrl) {
        // MainActivity is started before routing on both the token and the no-token branch.
        AppManager.startActivityByClass(this, MainActivity.class);
        // With a token, routing waits for checkToken's callback and uses the token it delivers;
        // without one it routes at once with the empty or null token.
        if (!TextUtils.isEmpty(token)) {
            TokenControl.getInstance().checkToken(token, new TokenControl.TokenNetworkCheckListener() {
                @Override
                public void onTokenReady(String token) {
                    routeToTarget(token, gameId, targetUrl);
                }
            });
        } else {
            routeToTarget(token, gameId, targetUrl);
        }
    }

    /**
     * 对齐到指定模块
     *
     * @param token
     * @param gameId
     * @param targetUrl
     */
    private void routeToTarget(String token, String gameId, String targetUrl) {

        if (!TextUtils.isEmpty(targetUrl)) {
            // The jump runs 50 ms later through a Handler on the current thread's looper, while
            // reporting and finish() happen at once, so the activity is already finishing when
            // jumpTarget is called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    IntentArgsBean intentArgsBean = new IntentArgsBean();
                    intentArgsBean.setUserToken(token);
                    intentArgsBean.setGameId(gameId);
                    RouterManager.getInstance().jumpTarget(targetUrl, intentArgsBean);
                }
            }, 50);
            FloatingFunTags.reportModuleById(this,
                    FloatingFunTags.findModuleByType("1002"), "targetUrlJump");
        } else {
            // With no targetUrl this mirrors gotoMainActivity's gameId handling, minus starting
            // MainActivity, which checkTokenThenRoute already did, and plus a module report.
            if (!TextUtils.isEmpty(gameId)) {
                ZKYSdkHelper.trackBlockClick(this, gameId, new AcParam("start_up", 0, "go detailPage and download from Laduan"));
                // A shared static; the else branch below reuses whatever gameId an earlier launch
                // stored there.
                SdkNativeConstant.gameId = gameId;
                FloatingBean bean = new FloatingBean();
                bean.setDismissed(true);
                PolicyFloatingView.getInstance().putToLocalUserPolicyData(bean);
                FloatingFunTags.reportModuleById(this,
                        FloatingFunTags.findModuleByType("1002"), "gameDetailAndDownload");
            } else {
                ZKYSdkHelper.trackBlockClick(this, SdkNativeConstant.gameId, new AcParam("start_up", 0, "go Main from Laduan"));
                FloatingFunTags.reportModuleById(this,
                        FloatingFunTags.findModuleByType("1002"), "goMainPage");
            }
        }
        // Every branch of this method finishes the activity.
        finish();
    }

    /**
     * 用户未登录 or 未同一用户，跳转到登录
     */
    private void gotoLoginActivity() {

        LogUtil.logDebug(TAG, "-- gotoLoginActivity --");

        // Marks the pending login so a later onResume can continue the flow; this activity is not
        // finished here.
        isGotoLogin = true;

        // Tracked with an empty game id, unlike the start_up events.
        ZKYSdkHelper.trackBlockClick(this, "", new AcParam("login", 0, "go Login from Laduan"));
        AppManager.startActivityByClass(this, LoginActivity.class);
    }

    /**
     * 跳转到主界面 game
     *
     * @param gameId
     */
    private void gotoMainActivity(String gameId) {

        LogUtil.logDebug(TAG, "-- gotoMainActivity --");

        // A non-empty gameId is stored globally and a dismissed FloatingBean is saved before
        // MainActivity starts; otherwise the previously stored gameId is tracked.
        if (!TextUtils.isEmpty(gameId)) {
            ZKYSdkHelper.trackBlockClick(this, gameId, new AcParam("start_up", 0, "go detailPage and download from Laduan"));
            SdkNativeConstant.gameId = gameId;
            FloatingBean bean = new FloatingBean();
            bean.setDismissed(true);
            PolicyFloatingView.getInstance().putToLocalUserPolicyData(bean);
        } else {
            ZKYSdkHelper.trackBlockClick(this, SdkNativeConstant.gameId, new AcParam("start_up", 0, "go Main from Laduan"));
        }
        AppManager.startActivityByClass(this, MainActivity.class);

        finish();
    }

    /**
     * 打开webView
     *
     * @param redirectPageType
     * @param token
     * @param url
     */
    private void openWebViewPage(String redirectPageType, String token, String url) {

        LogUtil.logDebug(TAG, "-- openWebViewPage -- gourl = " + url);

        // If either value is empty nothing opens, but the activity still finishes; tracking uses
        // the gameId field, not a parameter.
        if (!(StringUtil.isEmpty(redirectPageType) || StringUtil.isEmpty(url))) {
            ZKYSdkHelper.trackBlockClick(this, gameId, new AcParam("fc", 0, "go huodong from Laduan"));
            AppManager.openCommonWebPage(this, "fc", "活动页", url, true, token);
        }

        finish();
    }

    private void logUriParts(Uri uri) {

        String path = uri.toString();
        LogUtil.logError(TAG, "url: " + uri);

        String scheme = uri.getScheme();
        LogUtil.logError(TAG, "scheme: " + scheme);

        String host = uri.getHost();
        LogUtil.logError(TAG, "host: " + host);

        // Android's Uri returns -1 when the URI has no explicit port.
        int port = uri.getPort();
        LogUtil.logError(TAG, "host: " + port);

        path = uri.getPath();
        LogUtil.logError(TAG, "path: " + path);

        uri.getPathSegments();

        String queryString = uri.getQuery();
        LogUtil.logError(TAG, "query: " + queryString);
    }

    private String getQueryParam(Uri uri, String queryName) {
        // Returns null when the parameter is absent; every lookup is logged at debug level.
        String param = uri.getQueryParameter(queryName);
        LogUtil.logDebug(TAG, "getSpecifyParams params " + queryName + " : " + param);

        return param;
    }
}
