/*
 * Checks an incoming login token against the server and decides which token LoginControl keeps.
 * checkToken stores the current token in savedToken, installs the incoming one, and requests the
 * login status. Success and error both pass through applyLoginStatus, and only afterwards does the
 * listener receive the token LoginControl then holds. savedToken is one field on the singleton, so
 * a second check started before the first reply replaces the remembered token.
 */
package com.quasanex.game.router;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.bean.LoginStatusBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.StringUtil;

public class TokenControl {

    private static final String TAG = "TokenControl";
    private String savedToken;
    private static volatile TokenControl instance;
    private TokenControl(){}

    public static TokenControl getInstance() {
        if(instance == null) {
            synchronized (TokenControl.class) {
                if(instance == null) {
                    instance = new TokenControl();
                }
            }
        }
        return instance;
    }

    public void checkToken(String token, TokenNetworkCheckListener listener) {
        // An empty token returns at once and the listener is never called.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        LogUtil.logDebug(TAG, "from sdk token not null");

        // The current token has to be captured before setToken replaces it, because it is the
        // value put back when the server reports no login.
        savedToken = LoginControl.getToken();

        LoginControl.setToken(token);

        NetworkApi.getInstance().getLoginStatus()
                .subscribe(new HttpResultCallBack<LoginStatusBean>() {
                    @Override
                    public void onSuccess(LoginStatusBean loginStatusBean) {
                        getLoginStatus(loginStatusBean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.logDebug(TAG, "error to get login status " + msg);
                        // A network error is handled like a missing status: the saved token is
                        // restored if LoginControl still reports a login.
                        applyLoginStatus(null);
                        if(listener!=null) {
                            listener.onTokenReady(LoginControl.getToken());
                        }
                    }

                    public void getLoginStatus(LoginStatusBean loginStatusBean) {
                        if(loginStatusBean != null) {
                            LogUtil.logDebug(TAG, "successed to get login status");
                            applyLoginStatus(loginStatusBean);
                        } else {
                            LogUtil.logDebug(TAG, "failed to get login status");
                            applyLoginStatus(null);
                        }
                        if(listener!=null) {
                            listener.onTokenReady(LoginControl.getToken());
                        }
                    }

                });

    }

    private void applyLoginStatus(LoginStatusBean loginStatusBean) {
        if (loginStatusBean != null)
        {
            LogUtil.logDebug(TAG, "getLoginStatus successed status = " + loginStatusBean.getStatus());

            // For 1002, and for a null status, the old token comes back only while isLogin() is
            // true; otherwise the incoming token stays installed. For 1003 the server's token,
            // login flag and user id replace local state, unless the server token is empty, in
            // which case nothing changes. Any other code leaves the incoming token in place.
            if(loginStatusBean.getStatus() == 1002) {
                //未登录状态，恢复现场
                if (LoginControl.isLogin()) {
                    //如果原来是登录的，恢复原来的token
                    syncUserToken(savedToken);
                    savedToken = null;
                }
            }
            else if(loginStatusBean.getStatus() == 1003) {
                //用户已登录，更新本地用户token信息
                String fromServerToken = loginStatusBean.getToken();
                LogUtil.logDebug(TAG, "fromServerToken received");
                if(!StringUtil.isEmpty(fromServerToken))
                {
                    LogUtil.logDebug(TAG, "replace the local token ");
                    LoginControl.setToken(fromServerToken);
                    LoginControl.setLogin(true);
                    LoginControl.setUserId(Integer.toString(loginStatusBean.getMem_id()));
                }
            }
            else if(loginStatusBean.getStatus() == 41310)
            {
                //Token已失效，清除本地token
                LoginControl.logout();
                // Besides logout, the stored value under key_user_token in SPUtils is blanked.
                SPUtils.getInstance().put("key_user_token", "");
            }
            else
            {
                LogUtil.logDebug(TAG, "other status code  ");
            }
        }
        else{
            //未登录状态，恢复现场
            if (LoginControl.isLogin()) {
                //如果原来是登录的，恢复原来的token
                syncUserToken(savedToken);
                savedToken = null;
            }
        }
    }

    private void syncUserToken(String token) {
        //更新用户TOKen
        LogUtil.logDebug(TAG, "userAppLoginStatus LoginControl.getUserToken()");
        LogUtil.logDebug(TAG, "userAppLoginStatus todo token");
        // Empty tokens and tokens equal to the current one are skipped, so a null savedToken
        // writes nothing.
        if (!StringUtil.isEmpty(token)
                && !token.equals(LoginControl.getToken()))
        {
            LoginControl.setToken(token);
            LogUtil.logDebug(TAG, " userAppLoginStatus replace local token");
        }
    }

    public interface TokenNetworkCheckListener{
        void onTokenReady(String newToken);
    }

}
