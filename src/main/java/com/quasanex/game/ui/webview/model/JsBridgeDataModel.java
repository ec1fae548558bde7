/*
 * Works out the web page's login state and turns it into a javascript: callback string delivered
 * through IDataModelListener.onCallbackData. loginWithParam records which bridge flavor to answer
 * for and any NG parameter. It then either trusts the locally stored session or first asks the
 * server for login status. Results flow through handleLoginStatus, fetchUserInfo and requestLogin
 * into callbackToJs, which formats the JSON for the recorded flavor. When a login screen must be
 * shown, awaitingResume lets onResume finish the flow once the page is visible again. Token state
 * lives in LoginControl, and each login call overwrites the singleton's fields.
 */
package com.quasanex.game.ui.webview.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.bean.LoginStatusBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.PhoneInfoMap;
import com.quasanex.game.ui.webview.api.INgJsBridgeApi;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;
import com.quasanex.game.ui.webview.api.ZkyJsBridgeApiImpl;
import com.quasanex.game.ui.webview.bean.CbNgApiAccountBean;
import com.quasanex.game.ui.webview.bean.CbNgApiDataBean;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;
import com.google.gson.Gson;

public class JsBridgeDataModel {

    private final static String TAG = JsBridgeDataModel.class.getSimpleName();
    /**
     * May be null, since reset clears it. Callbacks are then dropped, and a non-silent
     * requestLogin does nothing.
     */
    private IDataModelListener listener;//监听器
    /**
     * Set only in requestLogin when a login screen is requested. It is cleared by onResume, reset,
     * and every path that fetches user info.
     */
    private boolean awaitingResume;//等待可见性再次变换额标识
    /**
     * Holds the local token from just before loginWithParam installed a server token. For example,
     * with local "A" and server "B", LoginControl holds "B" and this holds "A"; on status 1002,
     * fetchUserInfo("A") puts "A" back.
     */
    private String previousToken;

    //login 逻辑相关标识
    private String ngApiParam;
    /**
     * Both fields are overwritten by every loginWithParam call and read later in callbackToJs,
     * possibly from a network callback. A newer call therefore changes the flavor used to answer
     * an older pending request.
     */
    private EnumApiRule apiRule;

    /**
     * NG_API answers through buildNgCallback. Any other value, including null before the first
     * login call, answers through buildZkyCallback.
     */
    public enum EnumApiRule {
        NG_API,
        ZKY_API
    }

    private static class SingletonInner {
        private static JsBridgeDataModel instance = new JsBridgeDataModel();
    }

    private JsBridgeDataModel() {

    }

    public static JsBridgeDataModel getInstance() {
        return SingletonInner.instance;
    }

    public void setListener(IDataModelListener listener) {
        this.listener = listener;
    }

    /**
     * 封装帐号数据
     */
    public String buildAccountJson(CbNgApiDataBean dataBean) {
        // Account fields come from LoginControl, not from a server reply. sid and serverTicket
        // both carry the local token, and code is 1 and result true only when that token is
        // non-empty. An existing msg is kept, otherwise a default label is set.
        if (dataBean == null) {
            dataBean = new CbNgApiDataBean();
        }
        CbNgApiAccountBean accountBean = new CbNgApiAccountBean();
        accountBean.setNickName(LoginControl.getNickname());
        accountBean.setUcid(LoginControl.getUserId());
        accountBean.setSid(LoginControl.getToken());
        accountBean.setServerTicket(LoginControl.getToken());
        accountBean.setCode(!TextUtils.isEmpty(LoginControl.getToken()) ? 1 : 0);
        dataBean.setData(accountBean);
        dataBean.setResult(!TextUtils.isEmpty(LoginControl.getToken()));
        if (TextUtils.isEmpty(dataBean.getMsg())) {
            dataBean.setMsg("账号信息");
        }
        return new Gson().toJson(dataBean);
    }

    public String buildZkyAccountJson(final UserInfoResultBean mUserInfo, final String mFromServerToken) throws Exception {
        ZkyJsBridgeApiImpl.CbZkyApiDataBean dataBean = new ZkyJsBridgeApiImpl.CbZkyApiDataBean();
        // A null user gives code 400 and "failed", with null uid, name, mobile and icon. The token
        // argument and the device id are still filled in.
        if (mUserInfo == null) {
            dataBean.setCode(400);
            dataBean.setMsg(IZkyJsBridgeApi.ZKY_RESPONSE_MSG_FAILED);
        } else {
            dataBean.setCode(200);
            dataBean.setMsg(IZkyJsBridgeApi.ZKY_RESPONSE_MSG_SUCCESS);
        }
        String uid = null;
        String nickName = null;
        String mobile = null;
        String icon = null;
        if (mUserInfo != null) {
            // Concatenation turns the id into text, so an id of 42 becomes "42".
            uid = mUserInfo.getMem_id() + "";
            nickName = mUserInfo.getNickname();
            mobile = mUserInfo.getMobile();
            icon = mUserInfo.getAvatar();
        }
        ZkyJsBridgeApiImpl.CbZkyApiAccountBean zkyApiAccountBean = new ZkyJsBridgeApiImpl.CbZkyApiAccountBean();
        zkyApiAccountBean.setUcid(uid);
        zkyApiAccountBean.setMobile(mobile);
        zkyApiAccountBean.setIcon(icon);
        zkyApiAccountBean.setNickName(nickName);
        zkyApiAccountBean.setsToken(mFromServerToken);
        // Any failure reading device info is only logged and leaves deviceId unset, so the account
        // JSON is still produced.
        try {
            if (PhoneInfoMap.getInstance().getUnionDevice() != null) {
                String deviceId = PhoneInfoMap.getInstance().getUnionDevice().device_id;
                zkyApiAccountBean.setDeviceId(deviceId);
            }
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "getUnionDevice: " + e.getMessage());
        }
        dataBean.setData(zkyApiAccountBean);

        return new Gson().toJson(dataBean);
    }


    public void login(boolean silent, String token, EnumApiRule apiRule) {
        // Passes no NG parameter, so an NG answer from this path carries null as its first
        // callback argument.
        loginWithParam(silent, token, apiRule, null);
    }

    public void loginWithParam(final boolean silent, final String token,
                               EnumApiRule apiRule, final String param) {
        this.apiRule = apiRule;
        this.ngApiParam = param;
        LogUtil.logDebug(TAG, "loginLogic serverToken = " + mask(token));
        LogUtil.logDebug(TAG, "loginLogic local token = " + mask(LoginControl.getToken()));
        // Only an empty server token takes this branch. A logged-in local session then has its
        // info fetched with the local token, and otherwise login is requested.
        if (StringUtil.isEmpty(token)) {
            LogUtil.logDebug(TAG, "loginLogic server token is null or same with local token");
            if (LoginControl.isLogin()) {
                awaitingResume = false;
                fetchUserInfo(LoginControl.getToken());
            } else {
                requestLogin(silent);
            }
        } else {
            LogUtil.logDebug(TAG, "getLoginStatus servertoken = " + mask(token));
            if (!StringUtil.isEmpty(token)) {
                LogUtil.logDebug(TAG, "from server token not null");
                // The server token replaces the local one before the status request is sent. The
                // old value is kept for the 1002 case.
                previousToken = LoginControl.getToken();
                LoginControl.setToken(token);
            }
            LogUtil.logDebug(TAG, "loginLogic todo getLoginStatus before the token = " + mask(LoginControl.getToken()));
            NetworkApi.getInstance().getLoginStatus()
                    .subscribe(new HttpResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            onLoginStatus((LoginStatusBean) o);
                        }

                        public void onLoginStatus(LoginStatusBean bean) {
                            if (bean != null) {
                                LogUtil.logDebug(TAG, "getLoginStatus success status = "
                                        + bean.getStatus());
                                handleLoginStatus(bean, silent);
                            } else {
                                LogUtil.logDebug(TAG, "getLoginStatus failed");
                                loginFallback(silent);
                            }
                        }

                        // A failed request is treated like a null reply and falls back to the
                        // local session. By this point the server token has already replaced the
                        // local one, so the fallback fetch uses the server token.
                        @Override
                        public void onError(int status, String msg) {
                            LogUtil.logDebug(TAG, "getLoginStatus failed");
                            loginFallback(silent);
                        }
                    });
        }
    }

    public void onResume(final String actionFunc) {
        // An empty action returns early and leaves awaitingResume as it is.
        if (TextUtils.isEmpty(actionFunc)) {
            return;
        }
        // Only "actLogin" or "login" produce an answer: the user's info if login now succeeded,
        // otherwise failure data. Any other action just clears the flag.
        if (awaitingResume) {
            LogUtil.logDebug(TAG, " onResume isLogin " + LoginControl.isLogin() + ", lastActionFunc = " + actionFunc);
            if (IZkyJsBridgeApi.JS_FUNC_ACTION_LOGIN.equals(actionFunc) || "login".equals(actionFunc)) {//登录开关
                if (LoginControl.isLogin()) {
                    fetchUserInfo(LoginControl.getToken());
                } else {
                    callbackToJs(null, null);
                }
            }
            awaitingResume = false;
        }
    }

    public String buildNgCallback(final String errMsg) {
        // Both values are inserted raw, giving javascript:JSBridge.onCallback(errMsg, {...}). A
        // null errMsg is formatted as the text null.
        return String.format(INgJsBridgeApi.NG_JS_CALLBACK_FORMAT,
                errMsg, buildAccountJson(null));
    }

    public String buildZkyCallback(final UserInfoResultBean mUserInfo, final String mFromServerToken) throws Exception {
        return String.format(IZkyJsBridgeApi.ZKY_JS_CALLBACK_FORMAT,
                buildZkyAccountJson(mUserInfo, mFromServerToken));
    }


    /**
     * Clears the listener so pending network callbacks deliver nothing. apiRule and ngApiParam are
     * left as they were.
     */
    public void reset() {
        awaitingResume = false;
        previousToken = null;
        listener = null;
    }


    /**
     * Branches on the status number. 1002 keeps or restores the earlier session, 1003 adopts the
     * token in the reply, 41310 ends the session, and any other value requests login. The silent
     * flag from loginWithParam arrives here as fromAppStart.
     */
    private void handleLoginStatus(LoginStatusBean bean, final boolean fromAppStart) {
        if (bean.getStatus() == 1002) {
            if (LoginControl.isLogin()) {
                awaitingResume = false;
                {
                    // If previousToken is null, empty or equal to the current token, fetchUserInfo
                    // leaves the current token in place. It is cleared so a later status reply
                    // cannot restore it again.
                    fetchUserInfo(previousToken);
                    previousToken = null;
                }
            } else {
                requestLogin(fromAppStart);
            }
        } else if (bean.getStatus() == 1003) {
            onServerTokenLogin(bean);
        } else if (bean.getStatus() == 41310) {
            handleKickedOut(bean);
        } else {
            LogUtil.logDebug(TAG, "other status code  ");
            requestLogin(fromAppStart);
        }
    }

    private void loginFallback(final boolean fromAppStart) {
        if (LoginControl.isLogin()) {
            awaitingResume = false;
            fetchUserInfo(LoginControl.getToken());
        } else {
            requestLogin(fromAppStart);
        }
    }

    private void fetchUserInfo(final String fromServerToken) {
        LogUtil.logDebug(TAG, "getUserInfoAndCbToJsPage LoginControl.getUserToken() " + mask(LoginControl.getToken()));
        LogUtil.logDebug(TAG, "getUserInfoAndCbToJsPage todo token " + mask(fromServerToken));
        // A non-empty token that differs from the stored one replaces it before the request. Null,
        // empty or equal values leave LoginControl unchanged.
        if (!StringUtil.isEmpty(fromServerToken) && !fromServerToken.equals(LoginControl.getToken())) {//处理服务端传递token的逻辑
            LoginControl.setToken(fromServerToken);
            LogUtil.logDebug(TAG, "getUserInfoAndCbToJsPage after replace local token = " + mask(LoginControl.getToken()));
        }
        NetworkApi.getInstance().getUserInfo()
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleUserInfo((UserInfoResultBean) o);
                    }

                    public void handleUserInfo(UserInfoResultBean bean) {
                        if (bean != null) {
                            LogUtil.logDebug(TAG, "getUserInfo successfully.");
                            try {
                                // Passes the token as it stands after any replacement above, not
                                // necessarily the argument.
                                callbackToJs(bean, LoginControl.getToken());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtil.logDebug(TAG, "getUserInfo failed");
                            callbackToJs(null, null);
                        }
                    }

                    @Override
                    public void onError(int status, String msg) {
                        LogUtil.logDebug(TAG, "getUserInfo failed");
                        callbackToJs(null, null);
                    }
                });
    }

    private void onServerTokenLogin(LoginStatusBean bean) {
        String fromServerToken = bean.getToken();
        LogUtil.logDebug(TAG, "fromServerToken " + mask(fromServerToken));
        // With an empty token the session is left unchanged, but the page is still answered.
        if (!StringUtil.isEmpty(fromServerToken)) {
            LogUtil.logDebug(TAG, "replace the local token ");
            LoginControl.setToken(fromServerToken);
            LoginControl.setLogin(true);
            LoginControl.setUserId(bean.getMem_id() + "");
        }
        // The status bean is passed where a UserInfoResultBean is expected, so LoginStatusBean
        // must be a subtype of it.
        callbackToJs(bean, fromServerToken);

    }

    private void callbackToJs(UserInfoResultBean serverBean, final String fromServerToken) {
        try {
            String data = null;
            // The NG answer ignores both arguments and reads LoginControl instead. Exceptions
            // while building either answer are swallowed, and the page then gets no callback.
            if (apiRule == EnumApiRule.NG_API) {
                data = buildNgCallback(ngApiParam);
            } else {
                data = buildZkyCallback(serverBean, fromServerToken);
            }
            LogUtil.logDebug(TAG, "cbLoginInfo data = " + mask(data));
            if (listener != null) {
                listener.onCallbackData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleKickedOut(LoginStatusBean bean) {
        String fromServerToken = bean.getToken();
        LogUtil.logDebug(TAG, "fromServerToken " + mask(fromServerToken));
        // The reply's token is only logged. previousToken is dropped so it cannot be restored, and
        // the stored "key_user_token" preference is blanked before failure data is sent.
        LoginControl.logout();
        previousToken = null;
        SPUtils.getInstance().put("key_user_token", "");
        callbackToJs(null, null);
    }

    private void requestLogin(final boolean fromAppStart) {
        // A silent request answers at once, with current local data for NG or code 400 for ZKY.
        // Otherwise the session is cleared and awaitingResume is set so onResume can answer once
        // the login screen closes.
        if (fromAppStart) {
            callbackToJs(null, null);
        } else {
            if (listener != null) {
                awaitingResume = true;
                LoginControl.logout();
                listener.onLoginRequired();
            }
        }
    }

    // hides token-bearing values in log output
    private static String mask(String value) {
        // Null or empty values pass through unchanged, so logs still show whether a token was
        // present. Any other value prints as three asterisks.
        return TextUtils.isEmpty(value) ? value : "***";
    }
}
