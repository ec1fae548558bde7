/*
 * Drives carrier one-tap login through the gateway auth SDK's PhoneNumberAuthHelper and reports to
 * one IMobileAuthLoginCallback. Token results from the helper's listener are posted to the UI task
 * thread and routed by flags. tokenRequestPending, set by init, makes the next result a page-open
 * outcome. loginClicked, set by the login-button click, makes the next result a login outcome.
 * preLoginInProgress and preLoginSucceeded track preLogin. setLoginCallback must be called before
 * results arrive, since results are dropped while the callback is null.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.util.ALog;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 运营商一键登录的实现
 */
class MobileAuthControllerImpl implements IMobileAuthController {

    /**
     * Obtained once in the constructor, where its token listener and UI click listener are
     * installed; the other methods only change its page config or start requests.
     */
    private final PhoneNumberAuthHelper authHelper;
    private IMobileAuthLoginCallback loginCallback;

    //接口执行是否成功的code
    private final String tokenSuccessCode = "600000";
    /**
     * Compared with TokenRet.getCode(): 600001 and 600002 settle a pending page open, and 600000
     * completes a clicked login.
     */
    private final String authPageOpenSuccessCode = "600001";
    private final String authPageOpenFailCode = "600002";
    /**
     * While a page open is pending, a failed result with 600002 or vendor codes 1, 2, 4 or 5 is
     * reported as onPageShowFailed.
     */
    private final String vendorErrorCode1 = "600005";
    private final String vendorErrorCode2 = "600011";
    private final String vendorErrorCode3 = "600012";
    private final String vendorErrorCode4 = "600015";
    private final String vendorErrorCode5 = "600021";
    /**
     * A failed result with this code becomes onLoginFailed with only the login type name, once no
     * page open is pending.
     */
    private final String switchToOtherLoginCode = "700000"; // switch login
    /**
     * Set when preLogin starts; pre-login stats measure from it on both the success and failure
     * paths.
     */
    private long preLoginStartTime;

    /**
     * Takes the appSecret of the first MOBILE_AUTH third-party config as the SDK info; with no
     * such config, null is passed on. The environment check here only logs.
     */
    MobileAuthControllerImpl() {
        String authSdkInfo = null;
        List<ThirdPartyConfig> configs = AccountContext.getInstance().getThirdPartyConfigs();
        for (ThirdPartyConfig config : configs) {
            if (config.loginType == LoginType.MOBILE_AUTH) {
                authSdkInfo = config.appSecret;
                break;
            }
        }

        authHelper = PhoneNumberAuthHelper.getInstance(AccountContext.getInstance().getContext(), null);

        authHelper.setAuthListener(new SimpleTokenResultListener());

        authHelper.setAuthSDKInfo(authSdkInfo);
        if (!authHelper.checkEnvAvailable()) {
            ALog.logVerbose("MobileAuthController:", "\u5f53\u524d\u7f51\u7edc\u4e0d\u652f\u6301\uff0c\u8bf7\u68c0\u6d4b\u8702\u7a9d\u7f51\u7edc\u540e\u91cd\u8bd5");
        }
        authHelper.setLoggerEnable(false);


        // A click on the page's login control sets loginClicked and marks the stat start time, so
        // the next token result is handled as the login outcome.
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                if (clickListener != null) {
                    clickListener.onClick(null);
                }
                loginClicked = true;
                // 执行登录前，打点计时
                StatService.markStartTime();
            }
        });
    }

    @Override
    public void setLoginCallback(IMobileAuthLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Clears earlier XML and view registrations first, so repeated calls replace the custom title
     * view rather than add another. The title view is registered under "switch_acc_tv" and closes
     * the login page when clicked; logoPath falls back to "ac_ng_logo_icon" when null or empty.
     */
    @Override
    public void configureAuthPage(View title, String navText, String btnText, String logoPath) {
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        authHelper.addAuthRegistViewConfig("switch_acc_tv",
                new AuthRegisterViewConfig.Builder()
                        .setView(new WeakReference<>(title).get())
                        .setRootViewId(0)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                authHelper.quitLoginPage();
                            }
                        }).build());

        // Android 8.0 (API 26) 使用不同的屏幕方向
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only API level 26 exactly gets BEHIND; every other level uses sensor portrait.
        if (Build.VERSION.SDK_INT == 26) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        AuthUIConfig uiConfig = new AuthUIConfig.Builder()
                .setPrivacyEnd("\u5e76\u6388\u6743\u963f\u91cc\u4e91\u53f7\u7801\u8ba4\u8bc1\u670d\u52a1\u83b7\u53d6\u672c\u673a\u53f7\u7801")
                .setAppPrivacyColor(0xff888888, Color.parseColor("#002E00"))
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLogBtnText(btnText)
                .setStatusBarColor(Color.WHITE)//状态栏颜色
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setLightColor(true)
                .setNavColor(Color.WHITE)
                .setNavText(navText)
                .setNavTextColor(Color.BLACK)
                .setNavReturnImgPath("ac_toolbar_back_icon")
                .setLogBtnBackgroundPath("ac_pullup_login_btn_gradient")//登录按钮的背景（图片）
                .setLogBtnHeight(40)
                .setLogBtnWidth(240)
                .setLogBtnOffsetY(220)
                .setNumberSize(28)
                .setNumFieldOffsetY(126)
                .setSloganOffsetY(163)
                .setSloganTextSize(11)
                .setLogoHeight(80)
                .setLogoWidth(80)
                .setLogoOffsetY(30)
                .setSwitchAccHidden(true)
                .setPrivacyOffsetY(272) // 隐私条款y偏移量
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("\u300a")
                .setVendorPrivacySuffix("\u300b")
                .setLogoImgPath(TextUtils.isEmpty(logoPath) ? "ac_ng_logo_icon" : logoPath)
                .setScreenOrientation(orientation)
                .create();
        authHelper.setAuthUIConfig(uiConfig);

    }

    private View.OnClickListener clickListener;

    /**
     * A pending page open takes priority: 600001 reports the page shown, 600002 reports a show
     * failure, anything else is only logged, and the flag is cleared. Otherwise, after a login
     * click, 600000 completes the login and other codes are only logged. A result that does not
     * parse, or that arrives with neither flag set, is ignored.
     */
    private void onTokenSuccessResult(String s) {

        TokenRet retBean = parseTokenRet(s);
        if (retBean == null) return;

        String code = retBean.getCode();
        String msg = retBean.getMsg();
        ALog.logVerbose("MobileAuthController:", "handleTokenSuccess  code = " + code + ", msg = " + msg);

        if (tokenRequestPending) {
            if (authPageOpenSuccessCode.equals(code)) {
                //成功
                MobileAuthStat.success();
                ALog.logVerbose("MobileAuthController:", retBean.getVendorName() + " \u4e00\u952e\u767b\u5f55\u754c\u9762\u6253\u5f00\u6210\u529f");
                loginCallback.onAuthPageShown();
            } else if (authPageOpenFailCode.equals(code)) {
                //失败
                MobileAuthStat.fail(retBean.getCode(), msg);
                ALog.logVerbose("MobileAuthController:", retBean.getVendorName() + " \u4e00\u952e\u767b\u5f55\u754c\u9762\u6253\u5f00\u5931\u8d25");
                loginCallback.onPageShowFailed(msg, retBean.getCode());
            } else {
                ALog.logVerbose("MobileAuthController:", retBean.getVendorName() + "\u6210\u529f\u56de\u8c03:" + s);
            }

            tokenRequestPending = false;
            return;
        }

        if (loginClicked) {
            if (tokenSuccessCode.equals(code)) {
                loginWithToken(retBean);
            } else {
                ALog.logVerbose("MobileAuthController:", retBean.getVendorName() + "\u6210\u529f\u56de\u8c03:" + s);
            }
            loginClicked = false;
        }
    }

    /**
     * Closes the page, then passes a LoginInfo of type MOBILE_AUTH carrying the SDK token and
     * vendor name to onLoginSuccess2.
     */
    private void loginWithToken(TokenRet retBean) {
        quitAuthPage();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginType = LoginType.MOBILE_AUTH;
        loginInfo.setToken(retBean.getToken());
        loginInfo.setVendor(retBean.getVendorName());
        loginInfo.setAuthType("aliyun");

        loginCallback.onLoginSuccess2(loginInfo);
        ALog.logVerbose("MobileAuthController:", "onTokenLoginSuccess");
        ALog.logVerbose("MobileAuthController:", "onTokenLoginSuccess  mIMobileAuthCallback success ");
    }

    /**
     * Every parsed failure goes to MobileAuthStat first. Checks then run in order: a pre-login
     * failure outside a page request, a pending page open, the switch code, and a clicked login.
     */
    private void onTokenFailedResult(String s) {

        TokenRet retBean = parseTokenRet(s);
        if (retBean == null) return;
        String code = retBean.getCode();
        String msg = retBean.getMsg();
        ALog.logVerbose("MobileAuthController:", "handleTokenFailed  code = " + code + ", msg = " + msg);

        MobileAuthStat.report(code, msg);

        if (preLoginInProgress && !tokenRequestPending) {
            ALog.logVerbose("MobileAuthController:", "\u9884\u53d6\u53f7\u5931\u8d25: " + s);
            preLoginSucceeded = false;
            preLoginInProgress = false;
            StatService.reportLoginResult(false, code, preLoginStartTime);
            return;
        }

        if (tokenRequestPending) {
            // For example, 600012 is not in this list, so it only clears the pending flag without
            // a callback.
            if (authPageOpenFailCode.equals(code) || vendorErrorCode1.equals(code) || vendorErrorCode2.equals(code) || vendorErrorCode4.equals(code) || vendorErrorCode5.equals(code)) {
                loginCallback.onPageShowFailed(msg, code);
            }
            tokenRequestPending = false;
            return;
        }

        if (switchToOtherLoginCode.equals(code)) {
            loginCallback.onLoginFailed(LoginType.MOBILE_AUTH.typeName());
            return;
        }

        if (loginClicked) {
            reportLoginFailure(retBean);
            loginClicked = false;
            return;
        }

    }

    /**
     * Reports errorCode -9999 with the SDK message, or a fixed text when it is null, plus "|code"
     * when a code exists; for example, msg "busy" and code "600011" give "busy|600011".
     */
    private void reportLoginFailure(TokenRet retBean) {
        quitAuthPage();
        // token获取失败
        StringBuilder message = new StringBuilder();
        if (retBean != null) {
            if (retBean.getMsg() != null) {
                message.append(retBean.getMsg());
            } else {
                message.append("\u8fd0\u8425\u5546\u767b\u5f55\u5931\u8d25");
            }
            if (!TextUtils.isEmpty(retBean.getCode())) {
                message.append("|");
                message.append(retBean.getCode());
            }
        } else {
            message.append("\u8fd0\u8425\u5546\u767b\u5f55\u5931\u8d25");
        }

        loginCallback.onLoginFailed(LoginType.MOBILE_AUTH.typeName(), message.toString(), -9999);

        ALog.logVerbose("MobileAuthController:", "onTokenLoginFail  code = " + retBean.getCode() + ", msg = " + retBean.getMsg());
    }

    /**
     * Drops results while no login callback is set and posts the rest to the UI task thread, so
     * the handlers read and write the flags there.
     */
    class SimpleTokenResultListener implements TokenResultListener {
        @Override
        public void onTokenSuccess(final String token) {
            ALog.logVerbose("MobileAuthController:", "onTokenSuccess");
            if (loginCallback == null) return;
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    onTokenSuccessResult(token);
                }
            });
        }

        @Override
        public void onTokenFailed(final String token) {
            ALog.logVerbose("MobileAuthController:", "onTokenFailed = " + token);
            if (loginCallback == null) return;
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    onTokenFailedResult(token);
                }
            });
        }
    }

    /**
     * Set by the UI click listener and cleared once a success result, or a failure reaching the
     * clicked-login check, is handled.
     */
    private boolean loginClicked = false;

    /**
     * Marks pre-login as running and asks the helper to prepare the login page, passing 3000. The
     * flags change on the UI task thread, but the stat result is reported at once on the callback
     * thread; a failure's code comes from parsing the second string, or is empty when it does not
     * parse.
     */
    @Override
    public void preLogin() {
        preLoginInProgress = true;
        preLoginStartTime = System.currentTimeMillis();

        authHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                ALog.logVerbose("MobileAuthController:", s + " \u9884\u53d6\u53f7\u6210\u529f\uff01");
                TaskPool.execute(TaskMode.UI, new Runnable() {
                    @Override
                    public void run() {
                        preLoginSucceeded = true;
                        preLoginInProgress = false;
                    }
                });
                StatService.reportLoginResult(true, "", preLoginStartTime);
            }

            @Override
            public void onTokenFailed(String s, final String s1) {
                ALog.logVerbose("MobileAuthController:", s + " \u9884\u53d6\u53f7\u5931\u8d25:\n" + s1);
                TaskPool.execute(TaskMode.UI, new Runnable() {
                    @Override
                    public void run() {
                        preLoginSucceeded = false;
                        preLoginInProgress = false;
                    }
                });

                TokenRet retBean = parseTokenRet(s1);

                StatService.reportLoginResult(false, retBean != null ? retBean.getCode() : "", preLoginStartTime);
            }
        });
    }

    /**
     * This field and preLoginInProgress feed isPreLoginReady; tokenRequestPending marks that the
     * next token result answers init's page request.
     */
    private boolean preLoginSucceeded = false;
    private boolean preLoginInProgress = false;
    private boolean tokenRequestPending = false;

    /**
     * Starts the stats, marks a page request pending and asks the helper for a login token with
     * 3000, the same value preLogin uses; the answer arrives through SimpleTokenResultListener.
     */
    @Override
    public void init(Context context) {
        MobileAuthStat.start();
        tokenRequestPending = true;

        authHelper.getLoginToken(context, 3000);
    }

    /**
     * Calls quitLoginPage on the UI task thread, directly when already on it and otherwise by
     * posting to it.
     */
    @Override
    public void quitAuthPage() {
        if (TaskPool.isCurrentThread(TaskMode.UI)) {
            authHelper.quitLoginPage();
        } else {
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    authHelper.quitLoginPage();
                }
            });
        }
    }

    /**
     * True only when some MOBILE_AUTH config is both enabled and supported in AccountContext and
     * the helper's environment check passes; an empty config list gives false without running the
     * check.
     */
    @Override
    public boolean isAvailable() {
        List<ThirdPartyConfig> configs = AccountContext.getInstance().getThirdPartyConfigs();
        boolean supported = false;
        if (!configs.isEmpty()) {
            for (ThirdPartyConfig config : configs) {
                if (config.loginType == LoginType.MOBILE_AUTH && AccountContext.getInstance().isLoginTypeEnabled(config.loginType) && AccountContext.getInstance().isLoginTypeSupported(config.loginType)) {
                    supported = true;
                    break;
                }
            }
        }

        return supported && authHelper.checkEnvAvailable();
    }

    /**
     * The switch to the one-tap page is offered while the carrier auth can run.
     */
    @Override
    public boolean isEntryEnabled() {
        return isAvailable();
    }

    @Override
    public boolean isPreLoginReady() {
        // True while preLogin is still running or after it succeeded; a pre-login failure makes it
        // false until the next preLogin.
        return isAvailable() && (preLoginInProgress || preLoginSucceeded);
    }

    /**
     * Returns null when fastjson cannot parse the text; every caller returns early, or uses an
     * empty code, on null.
     */
    private TokenRet parseTokenRet(String s) {
        TokenRet retBean = null;
        try {
            retBean = JSON.parseObject(s, TokenRet.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retBean;
    }

}
