/*
 * Intercepts network responses whose business code asks for a user step, shows a page for that
 * step, and returns a FutureTask that resends the original request after the page closes. The
 * outer interceptor looks the code up in interceptorMap, builds a fresh interceptor for that
 * response by reflection, and hands it the web and native containers it holds. MobileInterceptor
 * runs mobile authentication, trying the native container first when allowed and otherwise the H5
 * page; RecheckInterceptor runs a security challenge in the web container. Either one writes the
 * page's result into the shared params JSONObject and submits the task to TaskPool's network mode,
 * whose result is the retried response.
 */
package cn.brivovia.accountsdk.core.network.interceptor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.accountsdk.base.iface.IExitListener;
import cn.brivovia.accountsdk.base.iface.INativeContainer;
import cn.brivovia.accountsdk.base.iface.IWebContainer;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.base.util.Prefs;
import cn.brivovia.accountsdk.base.util.UrlUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.core.network.recheck.RecheckUtil;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.util.ALog;
import cn.brivovia.accountsdk.library.network.SimpleRequest;
import cn.brivovia.accountsdk.library.network.SimpleResponse;
import cn.brivovia.accountsdk.library.network.interceptor.IResponseInterceptor;
import cn.brivovia.accountsdk.library.network.stat.Ct;
import cn.brivovia.accountsdk.library.network.stat.Stat;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按业务返回码把响应交给对应的页面拦截器处理
 */
public class ChallengeInterceptor implements IResponseInterceptor {

    private IWebContainer    webContainer;

    /**
     * A code missing from this map makes interceptResponse return null, which leaves the response
     * unintercepted.
     */
    private SparseArray<Class<? extends BaseViewInterceptor>> interceptorMap = new SparseArray<Class<? extends BaseViewInterceptor>>();
    /**
     * Stays null until setNativeContainer is called; while null, MobileInterceptor goes straight
     * to the H5 page.
     */
    private INativeContainer nativeContainer;


    public ChallengeInterceptor(IWebContainer webContainer) {
        this.webContainer = webContainer;
        // 54000 and 54001 go to the security challenge, 50022 and 50023 to mobile authentication.
        interceptorMap.put(54000, RecheckInterceptor.class);
        interceptorMap.put(54001, RecheckInterceptor.class);
        interceptorMap.put(50023, MobileInterceptor.class);
        interceptorMap.put(50022, MobileInterceptor.class);
    }

    /**
     * Only interceptions that start after this call see the new value, because each one copies the
     * current field into its own interceptor.
     */
    public void setNativeContainer(INativeContainer nativeContainer) {
        this.nativeContainer = nativeContainer;
    }

    @Override
    public FutureTask<SimpleResponse> interceptResponse(SimpleRequest request, JSONObject params, SimpleResponse response) {
        // Returning null means the response is not intercepted.
        if (response == null) {
            return null;
        }

        int bizCode = response.getCode();

        Class<? extends BaseViewInterceptor> interceptorClazz = interceptorMap.get(bizCode);
        if (interceptorClazz == null) {
            return null;
        }

        try {
            // A new instance per response keeps per-response state such as thirdPartyName apart;
            // newInstance needs the nested class's no-arg constructor, and any exception is
            // printed and treated as not intercepted.
            BaseViewInterceptor interceptor = interceptorClazz.newInstance();
            return interceptor.setWebContainer(webContainer)
                    .setNativeContainer(nativeContainer)
                    .interceptResponse(request, params, response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 手机认证，认证完成后重发请求
     */
    static class MobileInterceptor extends BaseViewInterceptor {

        private String thirdPartyName;

        @Override
        public FutureTask<SimpleResponse> interceptResponse(final SimpleRequest request, final JSONObject params, final SimpleResponse response) {
            // Repeats the code check because the class can be used directly; 50024 is accepted
            // here and always leads to the H5 page.
            if (response == null || (response.getCode() != 50022 && response.getCode() != 50023 && response.getCode() != 50024)) {
                return null;
            }

            // Without a "mobileAuthUrl" in the response data there is no page to open, so the
            // response is left alone.
            String authUrl = response.getData().optString("mobileAuthUrl", null);
            if (authUrl == null) {
                UCLog.logWarn("BG-NETWORK", "不带mobileAuthUrl，不能手机认证");
                return null;
            }

            // Adds is_new=1 to the URL before RecheckUtil rewrites its redirect target.
            final String h5AuthUrl = RecheckUtil.replaceBackupRedirectUri(UrlUtil.appendParam(authUrl, "is_new", "1"));

            // One callable serves both the native and H5 paths, so whichever page succeeds writes
            // into the same params; the task runs only after a page closes.
            final MobileAuthCallable authCallable = new MobileAuthCallable(request, params, response);
            final FutureTask<SimpleResponse> task = new FutureTask<SimpleResponse>(authCallable);

            UCLog.logInfo("BG-NETWORK", "打开一个View，加载手机认，等待手机认完成");

            // Shows the top bar and makes the page non-cancelable; the same bundle is reused if
            // the native page falls back to H5.
            final Bundle bundle = new Bundle();
            bundle.putBoolean("show_top_bar", true);
            bundle.putBoolean("cancelable", false);

            // 上报三方登录信息
            thirdPartyName = params.optString("thirdPartyName", "");
            // The native page is tried only for 50022 or 50023 while k_disable_mobile_auth is
            // unset; retryRequest sets that flag after a failed token-based retry, so later
            // challenges go straight to H5.
            boolean isFirstCheckMobile = (response.getCode() != 50024) && !Prefs.getBoolean2("k_disable_mobile_auth", false);

            if (nativeContainer == null || !isFirstCheckMobile) {
                openH5Page(h5AuthUrl, authCallable, task, bundle);
            }
            else {
                reportStat("native", "start");
                StatService.reportSdkStatus(true);

                nativeContainer.open(bundle, new IExitListener() {
                    @Override
                    public void onExit(JSONObject callbackExtra) {
                        UCLog.logInfo("BG-NETWORK", "手机认完成，Native页面关闭 ~");
                        // Code -11 counts as a cancel: the callable is marked cancelled and the
                        // task still runs, so whoever waits on it gets the original response back.
                        boolean canceled = callbackExtra.optInt("code") == -11;

                        if (canceled) {
                            authCallable.cancel();
                            TaskPool.execute(TaskMode.NETWORK, task);
                        }
                        else if (handleAuthResult(authCallable, callbackExtra)) {
                            reportStat("native", "succ");
                            TaskPool.execute(TaskMode.NETWORK, task);
                        }
                        else {
                            openH5Page(h5AuthUrl, authCallable, task, bundle);
                        }
                    }
                });
            }

            // Returned before any page has closed; its result exists only after TaskPool runs it
            // from an exit callback.
            return task;
        }

        private void reportStat(String type, String ret) {
            // Reports stat event 10110 with the path ("native" or "h5") in slot 0, the stage
            // ("start" or "succ") in slot 1 and the third-party name in slot 2.
            Stat.create(10110).setCt(Ct.TECH).put(0, type).put(1, ret).put(2, thirdPartyName).commit();
        }

        private void openH5Page(String authUrl, final MobileAuthCallable authCallable, final FutureTask<SimpleResponse> task, final Bundle bundle) {
            reportStat("h5", "start");

            webContainer.open(authUrl, bundle, new IExitListener() {
                @Override
                public void onExit(JSONObject callbackExtra) {
                    UCLog.logInfo("BG-NETWORK", "手机认完成，H5页面关闭 ~");

                    // The H5 path always runs the task; a failed result cancels the callable
                    // first, so the task returns the original response instead of retrying.
                    if (!handleAuthResult(authCallable, callbackExtra)) {
                        authCallable.cancel();
                    }
                    else {
                        reportStat("h5", "succ");
                    }
                    TaskPool.execute(TaskMode.NETWORK, task);
                }
            });
        }

        /**
         * True only when "success" is true and either a non-empty mobile_auth_code or all of
         * auth_type, mobile_auth_token and vendor are present; the code wins over the token.
         * Example: success true, no code, token and type set but vendor empty gives false.
         */
        private boolean handleAuthResult(MobileAuthCallable authCallable, JSONObject authResult) {
            boolean ret = false;
            if (authResult.optBoolean("success", false)) {
                final String authCode = authResult.optString("mobile_auth_code", null);
                String authToken = authResult.optString("mobile_auth_token", null);
                String authType = authResult.optString("auth_type", null);
                String vendor = authResult.optString("vendor", null);

                String tokenCode = authResult.optString("code", null);
                String msg = authResult.optString("error_msg", null);
                if (ALog.isEnabled()) {
                    // A non-empty authCode is logged as "***"; only an empty or null one is
                    // printed as is.
                    UCLog.logInfo("BG-NETWORK", "页面返回 authCode:" + (TextUtils.isEmpty(authCode) ? authCode : "***") + " - code:" + tokenCode + " - " + msg);
                }

                if (!TextUtils.isEmpty(authCode)) {
                    ret = true;
                    authCallable.setAuthCode(authCode);
                } else if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(authType) && !TextUtils.isEmpty(vendor)) {
                    ret = true;
                    authCallable.setAuthToken(authType, authToken, vendor);
                }
            }
            return ret;
        }

        /**
         * Raw Callable whose call returns a SimpleResponse, matching the
         * FutureTask<SimpleResponse> built around it; it writes its auth fields into the caller's
         * params object.
         */
        class MobileAuthCallable implements Callable {
            final SimpleRequest  request;
            final JSONObject     params;
            final SimpleResponse response;

            /**
             * When set, the retry skips the network and returns the original response.
             */
            boolean cancelled;

            MobileAuthCallable(SimpleRequest request, JSONObject params, SimpleResponse response) {
                this.request = request;
                this.params = params;
                this.response = response;
            }

            public void setAuthCode(String authCode) {
                try {
                    // tokenType 2 accompanies the auth code, while setAuthToken uses tokenType 1.
                    params.put("tokenType", 2);
                    params.put("mobileAuthCode", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void setAuthToken(String authType, String authToken, String vendor) {
                try {
                    params.put("tokenType", 1);
                    params.put("mobileAuthType", authType);
                    params.put("mobileAuthToken", authToken);
                    params.put("vendorName", vendor);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void cancel() {
                cancelled = true;
            }

            @Override
            public Object call() throws Exception {
                return retryRequest();
            }

            public SimpleResponse retryRequest() {
                if (cancelled) {
                    return response; // 返回原来的response
                }

                UCLog.logInfo("BG-NETWORK", "手机认证完成后重新发一遍请求");
                // Resends the same API with params now carrying the auth fields.
                SimpleResponse realResponse = SimpleRequest.request(request.getApiName(), params);

                // 验证失败的情况，把该功能停下来
                if (realResponse != null && params.has("mobileAuthToken")) {
                    boolean ret = realResponse.isSuccess();
                    if (!ret) {
                        Prefs.saveBoolean("k_disable_mobile_auth", true);
                    }
                    StatService.reportSdkOutcome(true, ret);
                }
                return realResponse;
            }
        }
    }

    /**
     * 安全校验挑战，挑战完成后重发请求
     */
    static class RecheckInterceptor extends BaseViewInterceptor {

        @Override
        public FutureTask<SimpleResponse> interceptResponse(final SimpleRequest request, final JSONObject params, final SimpleResponse response) {
            // Handles only the two challenge codes; any other code is left unintercepted.
            if (response == null || (response.getCode() != 54000 && response.getCode() != 54001)) {
                return null;
            }

            String authUrl = response.getData().optString("authUrl", null);
            if (authUrl == null) {
                UCLog.logWarn("BG-NETWORK", "不带authUrl，不能挑战");
                return null;
            }

            // RecheckUtil rewrites the redirect target of the challenge URL before it is loaded.
            authUrl = RecheckUtil.replaceRedirectUri(authUrl);

            // The retry reuses the caller's params, which hold the authCode by the time the task
            // runs.
            final FutureTask<SimpleResponse> task = new FutureTask<SimpleResponse>(new Callable<SimpleResponse>() {
                @Override
                public SimpleResponse call() throws Exception {
                    return retryRequest();
                }

                public SimpleResponse retryRequest() {
                    UCLog.logInfo("BG-NETWORK", "挑战完成后重新发一遍请求");
                    return SimpleRequest.request(request.getApiName(), params);
                }
            });

            UCLog.logInfo("BG-NETWORK", "打开一个WebView，加载挑战，等待挑战完成");

            // The task is submitted only when an authCode comes back; in the other branch only
            // CheckUtil.assertFail is called and the task is not submitted.
            webContainer.open(authUrl, Bundle.EMPTY, new IExitListener() {
                @Override
                public void onExit(JSONObject callbackExtra) {
                    UCLog.logInfo("BG-NETWORK", "挑战完成，页面关闭");
                    String authCode = extractAuthCode(callbackExtra);
                    if (authCode != null) {
                        try {
                            params.put("authCode", authCode);
                            TaskPool.execute(TaskMode.NETWORK, task);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        CheckUtil.assertFail("不会走到这个分支的，即使没有authCode返回，客户端也会mock一个");
                    }
                }
            });

            return task;
        }

        /**
         * Returns null unless "success" is true and "authCode" is non-empty; an empty string
         * becomes null so the caller's single null check covers both cases.
         */
        private String extractAuthCode(JSONObject callbackExtra) {
            String authCode = null;
            boolean success = callbackExtra.optBoolean("success", false);
            if (success) {
                authCode = callbackExtra.optString("authCode", null);
                if (TextUtils.isEmpty(authCode)) {
                    authCode = null;
                }
            }
            return authCode;
        }
    }

    /**
     * Shared base for the view interceptors; its setters return this so the outer interceptor can
     * chain them, and subclasses read the two containers when opening pages.
     */
    static abstract class BaseViewInterceptor implements IResponseInterceptor {

        protected IWebContainer    webContainer;
        protected INativeContainer nativeContainer;

        protected BaseViewInterceptor setWebContainer(IWebContainer webContainer) {
            this.webContainer = webContainer;
            return this;
        }

        protected BaseViewInterceptor setNativeContainer(INativeContainer nativeContainer) {
            this.nativeContainer = nativeContainer;
            return this;
        }
    }
}
