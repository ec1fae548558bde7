/*
 * Handles the login business actions routed from a bridge URL: a recheck success and a mobile auth
 * success. Each handler reads query parameters, copies the non-empty ones into a JSON object and
 * passes it to the web view's onExit. A mobile auth success with response code 0 and a mobile
 * number also sends a local broadcast asking for the phone login view, prefilled with that number.
 * The broadcast is sent even when the web view is null.
 */
package cn.brivovia.accountsdk.webview.redirectbridge;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.fragment.LoginViewType;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.webview.ui.IWebView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPipe implements IPipe {
    public static final String AUTH_CODE = "auth_code";
    public final static String BUSINESS_ID = "login";
    public final static String ON_RECHECK_SUCCESS = "onRecheckSuccess";
    public final static String ON_MOBILE_AUTH_SUCCESS = "onMobileAuthSuccess";
    /**
     * Mobile auth parameter names; all but mobile are also used, unchanged, as keys in the exit
     * JSON.
     */
    public static final String AUTH_MOBILE_CODE = "mobile_auth_code";
    public static final String AUTH_MOBILE_MOBILE = "mobile";
    public static final String AUTH_MOBILE_ERROR_MSG = "error_msg";
    public static final String AUTH_MOBILE_RESP_CODE = "code";

    /**
     * Exit JSON key for the recheck auth code, renamed from the auth_code query parameter.
     */
    private static final String KEY_AUTH_CODE = "authCode";

    public static final String TAG = "RedirectBridge-";

    @Override
    public boolean execute(String action, Map<String, String> params, IWebView webView) {
        // Action names match case-insensitively; an unknown action returns false without calling
        // onExit.
        if (ON_RECHECK_SUCCESS.equalsIgnoreCase(action)) {
            onRecheckSuss(params, webView);
            return true;
        }else if(ON_MOBILE_AUTH_SUCCESS.equalsIgnoreCase(action)){
            onMobileAuthSuccess(params,webView);
            return true;
        }
        return false;
    }

    /**
     * 手机验证成功需要做的事情
     */
    private void onMobileAuthSuccess(Map<String, String> params, IWebView webView) {
        UCLog.logInfo(TAG,"手机验证成功的时候webview回调给出authMobileCode");
        final String authCode = params.get(AUTH_MOBILE_CODE);
        final String code = params.get(AUTH_MOBILE_RESP_CODE);
        final String errorMsg = params.get(AUTH_MOBILE_ERROR_MSG);
        final String mobile = params.get(AUTH_MOBILE_MOBILE);
        //响应码是0并且手机号不为空时发送本地广播
        if (TextUtils.equals("0", code) && !TextUtils.isEmpty(mobile)) {
            // For code=0&mobile=m1 the broadcast goes out; code=1 or an empty mobile skips it, but
            // onExit still runs below.
            notifyOpenPhoneLoginView(mobile);
        }
        if (webView != null) {
            // Missing or empty parameters leave their keys absent, and mobile is never included.
            // For example, mobile_auth_code=abc&code=0&mobile=m1 exits with {mobile_auth_code:
            // abc, code: 0}.
            JSONObject exitParams = new JSONObject();
            try {
                if (!TextUtils.isEmpty(authCode)) {
                    exitParams.put(AUTH_MOBILE_CODE, authCode);
                }
                if (!TextUtils.isEmpty(code)) {
                    exitParams.put(AUTH_MOBILE_RESP_CODE, code);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    exitParams.put(AUTH_MOBILE_ERROR_MSG, errorMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.onExit(exitParams);
        }
    }

    /**
     * 需要切换登录方式
     */
    private void notifyOpenPhoneLoginView(String phoneNumber) {
        try {
            // Local broadcast carrying the phone login type and the number as loginName; any
            // failure is only printed, so onExit still follows.
            Intent broadcast = new Intent("cn.brivovia.accounts.open_login_view");
            broadcast.putExtra("accountType", LoginViewType.PHONE.typeName());
            broadcast.putExtra("loginName", phoneNumber);
            LocalBroadcastManager.getInstance(AppContextHelper.getContext()).sendBroadcast(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 挑战成功的时候需要拿到authCode然后回调给业务方，挑战本身不需要做登录处理
     */
    private void onRecheckSuss(Map<String, String> params, IWebView webView) {
        UCLog.logInfo(TAG,"挑战成功的时候webview回调给出auth_code");
        // A missing or empty auth_code still exits, with an empty JSON object.
        final String authCode = params.get(AUTH_CODE);
        if (webView != null) {
            JSONObject exitParams = new JSONObject();
            try {
                if (!TextUtils.isEmpty(authCode)) {
                    exitParams.put(KEY_AUTH_CODE, authCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.onExit(exitParams);
        }
    }
}
