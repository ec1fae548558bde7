/*
 * Drives WeChat authorization login through the WeChat open SDK. onCreate takes the app key and
 * secret from the first WECHAT entry in the shared third-party configs. startLogin creates the
 * IWXAPI once, wraps the caller's callback in a LoginCallbackProxy, and sends an auth request
 * tagged with a state string. WeChat's reply comes back as a local broadcast: resultReceiver
 * unwraps the bridged intent and hands it to handleWechatIntent, which reports denial or cancel to
 * the proxy on the UI thread. WeChatHttpGetTask delivers token-request results to the same proxy.
 * onDestroy unregisters the receiver and, for a cancelled fragment, force-stops the proxy.
 */
package cn.brivovia.accountsdk.app.fragment.thirdparty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamCreator;
import cn.brivovia.accountsdk.app.fragment.model.ThirdPartyLoginViewModel;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.util.ALog;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.List;

/**
 * 微信登陆
 */
public class WeChatLoginFragment extends BaseThirdPartyLoginFragment<ThirdPartyLoginViewModel> {

    /**
     * Created lazily in startLogin and cleared in onDestroy; handleWechatIntent ignores intents
     * while this is null.
     */
    private IWXAPI wxApi;
    /**
     * Filled by WeChatHttpGetTask.handleSuccess from the token JSON; optString yields "" for a
     * missing key.
     */
    private String accessToken;
    private String openId;
    /**
     * Becomes 0 when the token JSON has no expires_in, since optLong defaults to 0.
     */
    private long expiresIn;
    /**
     * Captured in onActivityCreated; while it is null the receiver is never registered, and
     * onDestroy skips the unregister.
     */
    @Nullable
    private Context context;
    /**
     * Replaced on each startLogin call, so every attempt gets a fresh stopped flag; handlers read
     * this field when they run, not when they are created.
     */
    private LoginCallbackProxy callbackProxy;

    // 用于唯一标识请求
    private String authState;

    private String wechatPackageName = "com.tencent.mm";
    private String wechatLabel = "微信";

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ThirdPartyConfig> thirdAppKeyConfig = AccountContext.getInstance().getThirdPartyConfigs();
        // The break makes the first WECHAT entry win; if there is none, setAppConfig is never
        // called.
        for (ThirdPartyConfig config : thirdAppKeyConfig) {
            if (config.loginType == LoginType.WECHAT) {
                setAppConfig(config.appKey, config.appSecret);
                break;
            }
        }
    }

    @Override
    String getDisplayName() {
        return wechatLabel;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        if (context != null) {
            // Only broadcasts with this exact action reach resultReceiver; the sender must use the
            // same string.
            LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver,
                    new IntentFilter("cn.brivovia.accounts.inner.notification_on_activity_new_intent"));
        }
    }

    @Override
    protected LoginType getLoginType() {
        return LoginType.WECHAT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
        }

        // After this, any late broadcast reaching handleWechatIntent returns at once.
        wxApi = null;

        // forceStop sets the stopped flag first, so WeChat replies that arrive later are dropped,
        // and then reports one onLoginFailed("wechat") straight to the delegate.
        if (callbackProxy != null && isCancelled()) {
            if (ALog.isEnabled()) {
                ALog.logVerbose("WechatAccount", "onDestroy > forceStop()");
            }
            callbackProxy.forceStop();
        }
    }

    @Override
    protected void startLogin(Activity activity, IRedirectLoginCallback callback) {
        // A null activity returns without creating a proxy, so the callback is never called for
        // this attempt.
        if (activity == null) {
            return;
        }

        // Creation and registerApp happen once per fragment lifetime, because onDestroy is the
        // only place that clears wxApi.
        if (wxApi == null) {
            // 1. 实例化微信openapi
            wxApi = WXAPIFactory.createWXAPI(activity, getAppId(), true/*check signature*/);
            //将应用的appKey注册到微信
            wxApi.registerApp(getAppId());
        }

        callbackProxy = new LoginCallbackProxy(callback);

        // 2. 请求微信授权登陆
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes this state in SendAuth.Resp, and the ERR_OK branch compares it; two calls
        // in the same millisecond produce the same state.
        authState = String.valueOf(System.currentTimeMillis());
        req.state = authState;
        wxApi.sendReq(req);
    }

    @Override
    protected String getPackageName() {
        return wechatPackageName;
    }

    /**
     * 处理微信授权登陆回调
     */
    protected void handleWechatIntent(Context context, Intent intent) {
        // Intents that arrive before startLogin or after onDestroy are dropped here.
        if (wxApi == null) {
            return;
        }
        wxApi.handleIntent(intent, new IWXAPIEventHandler() {

            @Override
            public void onReq(BaseReq baseReq) {
                if (ALog.isEnabled()) {
                    ALog.logVerbose("WechatAccount", "handleWechatIntent onReq");
                }
            }

            @Override
            public void onResp(BaseResp resp) {
                final int errCode = resp.errCode;
                final String errStr = resp.errStr;

                if (ALog.isEnabled()) {
                    ALog.logVerbose("WechatAccount", "enter wechatHandleIntent onResp :" + errCode + "  " + errStr);
                }
                // Denial reports WeChat's own errStr and errCode, cancel uses the one-argument
                // failure, ERR_OK only logs, and any other code is ignored.
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED: // 授权失败
                        // Posted to the UI thread; callbackProxy is read when the runnable runs,
                        // so it may belong to a newer attempt by then.
                        TaskPool.execute(TaskMode.UI, new Runnable() {
                            @Override
                            public void run() {
                                if (callbackProxy != null) {
                                    callbackProxy.onLoginFailed("wechat", errStr, errCode);
                                    if (ALog.isEnabled()) {
                                        ALog.logVerbose("WechatAccount", "enter wechatHandleIntent errCode != 0 onLoginFailed");
                                    }
                                }
                            }
                        });
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                        TaskPool.execute(TaskMode.UI, new Runnable() {
                            @Override
                            public void run() {
                                if (callbackProxy != null) {
                                    callbackProxy.onLoginFailed("wechat");
                                    if (ALog.isEnabled()) {
                                        ALog.logVerbose("WechatAccount", "enter wechatHandleIntent errCode != 0 onLoginCanceled");
                                    }
                                }
                            }
                        });
                        break;

                    case BaseResp.ErrCode.ERR_OK:
                        // The cast requires an ERR_OK response here to be a SendAuth.Resp.
                        SendAuth.Resp respNew = (SendAuth.Resp) resp;
                        final String state = respNew.state;
                        // Both outcomes only log; nothing in this branch calls callbackProxy.
                        if (authState.equals(state)) { // 如果authState不等则证明不是自己的返回
                            if (ALog.isEnabled()) {
                                ALog.logVerbose("WechatAccount", "enter wechatHandleIntent state:" + state);
                            }
                        } else {
                            if (ALog.isEnabled()) {
                                ALog.logVerbose("WechatAccount", "enter wechatHandleIntent not ownrequest state:" + state);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Its creator must set fragment and context before dispatching. Both dispatch methods post to
     * the UI thread, so fragment fields are written only there.
     */
    class WeChatHttpGetTask {

        WeChatLoginFragment fragment;
        Context context;

        void dispatchSuccess(JSONObject result) {
            final JSONObject resultTmp = result;
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    handleSuccess(resultTmp);
                }
            });
        }

        /**
         * Stores all three token fields on the fragment, then succeeds only when both access_token
         * and openid are non-empty. For example, {"access_token":"a"} yields an empty openid and a
         * -102 failure.
         */
        private void handleSuccess(JSONObject result) {
            if (ALog.isEnabled()) {
                ALog.logVerbose("WechatAccount", "enter wechatHandleIntent onRequestSuccess");
            }
            // get accessToken result
            fragment.accessToken = result.optString("access_token");
            fragment.openId = result.optString("openid");
            fragment.expiresIn = result.optLong("expires_in");
            if (!TextUtils.isEmpty(fragment.accessToken) && !TextUtils.isEmpty(fragment.openId)) {

                if (fragment.callbackProxy != null) {
                    fragment.callbackProxy.onLoginSuccess2(
                            LoginParamCreator.createLoginInfo(LoginType.WECHAT, fragment.accessToken, fragment.openId));
                }
            } else {
                if (fragment.callbackProxy != null) {
                    fragment.callbackProxy.onLoginFailed("wechat",
                            context.getString(R.string.ac_login_wechat_access_token_error),
                            -102);
                    if (ALog.isEnabled()) {
                        ALog.logVerbose("WechatAccount", "enter wechatHandleIntent onRequestSuccess onLoginFailed");
                    }
                }
            }
        }

        /**
         * Posts to the UI thread, like dispatchSuccess.
         */
        void dispatchFailure(String errorMsg) {
            final String errorMsgTmp = errorMsg;
            TaskPool.execute(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    handleFailure(errorMsgTmp);
                }
            });
        }

        /**
         * Every failure reaches the callback as code -104 with the same resource string; errorMsg
         * is used only in the log.
         */
        private void handleFailure(String errorMsg) {
            if (ALog.isEnabled()) {
                ALog.logVerbose("WechatAccount", "enter wechatHandleIntent onRequestFailed:" + errorMsg);
            }
            if (fragment.callbackProxy != null) {
                fragment.callbackProxy.onLoginFailed("wechat",
                        context.getString(R.string.ac_login_wechat_access_token_error),
                        -104);
            }
        }
    }

    /**
     * Gates forwarding on the stopped flag, so a stopped login never reaches the caller's callback
     * again.
     */
    class LoginCallbackProxy implements ILoginCallback {
        final ILoginCallback delegate;
        boolean stopped;

        LoginCallbackProxy(ILoginCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLoginSuccess2(LoginInfo loginInfo) {
            if (ALog.isEnabled()) {
                ALog.logVerbose("WechatAccount", "LoginCallbackProxy > onLoginSuccess()");
            }
            if (!stopped && delegate != null) {
                if (ALog.isEnabled()) {
                    ALog.logVerbose("WechatAccount", "LoginCallbackProxy > onLoginSuccess >>>");
                }
                delegate.onLoginSuccess2(loginInfo);
            }
        }

        @Override
        public void onLoginFailed(String accountType, String errorMsg, int errorCode) {
            if (!stopped && delegate != null) {
                delegate.onLoginFailed(accountType, errorMsg, errorCode);
            }
        }

        @Override
        public void onLoginFailed(String accountType) {
            if (!stopped && delegate != null) {
                delegate.onLoginFailed(accountType);
            }
        }

        /**
         * Notifies the delegate directly and bypasses the gate, so each call sends another
         * onLoginFailed.
         */
        void forceStop() {
            stopped = true;
            if (delegate != null) {
                delegate.onLoginFailed("wechat");
            }
        }
    }

    /**
     * LocalBroadcastManager delivers on the main thread. The real WeChat intent sits nested under
     * the "notification_bridge_intent" extra.
     */
    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent target = intent.getParcelableExtra("notification_bridge_intent");
            handleWechatIntent(context, target);
        }
    };
}
