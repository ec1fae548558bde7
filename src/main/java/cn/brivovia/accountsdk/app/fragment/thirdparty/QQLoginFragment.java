/*
 * Runs QQ login through the Tencent SDK. The base onActivityCreated calls startLogin, which
 * creates the SDK instance and starts login with a listener wrapped in a cancellable proxy. After
 * that, a local broadcast receiver picks up activity results forwarded under fixed extra keys and
 * passes them to the SDK. An SDK error or cancel reaches the base fragment's callbacks through
 * QQUiListener. On destroy the receiver is unregistered, and if the user cancelled, the proxy is
 * closed so that later SDK events are dropped.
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
import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.app.fragment.model.ThirdPartyLoginViewModel;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginType;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

public class QQLoginFragment extends BaseThirdPartyLoginFragment<ThirdPartyLoginViewModel> {

    private String packageName = "com.tencent.mobileqq";
    private String displayName = "QQ";
    /**
     * Stored so onDestroy can unregister the receiver with the same context it was registered
     * with.
     */
    @Nullable
    private Context context;
    private Tencent tencentApi;

    private boolean registered;
    private String accessToken, accessExpires, openId;
    private IUiListenerProxy uiListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the first QQ config entry and stores its appKey as the app id that the SDK
        // instance is created with.
        List<ThirdPartyConfig> list = AccountContext.getInstance().getThirdPartyConfigs();
        for (ThirdPartyConfig config : list) {
            if (config.loginType == LoginType.QQ) {
                setAppConfig(config.appKey, config.appSecret);
                break;
            }
        }
    }

    @Override
    String getDisplayName() {
        return displayName;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The base class runs startLogin first, and the receiver is registered only after that.
        super.onActivityCreated(savedInstanceState);
        registered = false;
        context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, new IntentFilter("cn.brivovia.accounts.inner.notification_on_activity_result"));
        }
    }

    @Override
    protected LoginType getLoginType() {
        return LoginType.QQ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
        }
        tencentApi = null;
        if (uiListener != null) {
            // The proxy is closed only after a user cancel: later SDK events are dropped, and one
            // cancel is sent to QQUiListener, which delivers a cancel result.
            if (isCancelled()) {
                uiListener.cancel();
            }
        }
    }

    @Override
    public void startLogin(Activity activity, IRedirectLoginCallback callback) {
        // A null activity returns without delivering any result.
        if (activity == null) {
            return;
        }

        if (tencentApi == null) {
            tencentApi = Tencent.createInstance(getAppId(), activity);
        }

        // When an openId is held, it and the token are applied to the SDK instance before login.
        if (!TextUtils.isEmpty(openId)) {
            tencentApi.setOpenId(openId);
            tencentApi.setAccessToken(accessToken, accessExpires);
        }

        QQUiListener listener = new QQUiListener(activity, callback);
        // A new proxy is created on each call, and onDestroy only ever sees the latest one.
        uiListener = new IUiListenerProxy(listener);
        tencentApi.login(activity, "get_simple_userinfo", uiListener);
    }

    @Override
    protected String getPackageName() {
        return packageName;
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unpacks the bridged result; the request and result codes default to 0 when absent.
            Intent data = intent.getParcelableExtra("notification_bridge_intent");
            int requestCode = intent.getIntExtra("notification_bridge_request_code", 0);
            int resultCode = intent.getIntExtra("notification_bridge_result", 0);
            handleActivityResult(requestCode, resultCode, data);
        }
    };

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener passed here ignores every event, so results reach the login callback only
        // through the listener given to login.
        boolean used = Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });

        // When the SDK does not handle the result, the fragment closes.
        if (!used) {
            finishFragment();
        }
    }

    class QQUiListener implements IUiListener {

        final Activity activity;
        final ILoginCallback callback;

        QQUiListener(Activity activity, ILoginCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                callback.onLoginFailed(LoginType.QQ.typeName(), uiError.errorMessage, uiError.errorCode);
            }
        }

        @Override
        public void onCancel() {
            // Passes the QQ type name to the single-argument cancel path.
            if (callback != null) {
                callback.onLoginFailed(LoginType.QQ.typeName());
            }
        }
    }

    /**
     * Wraps the SDK listener so that, once cancel() is called, later onComplete, onError and
     * onCancel events from the SDK are no longer forwarded.
     */
    class IUiListenerProxy implements IUiListener {

        final IUiListener listener;
        boolean cancelled;

        IUiListenerProxy(IUiListener listener) {
            this.listener = listener;
        }

        /**
         * The flag is set before forwarding, so this onCancel is the last event the wrapped
         * listener receives through the proxy.
         */
        void cancel() {
            cancelled = true;
            if (listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public void onComplete(Object o) {
            if (!cancelled && listener != null) {
                listener.onComplete(o);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (!cancelled && listener != null) {
                listener.onError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (!cancelled && listener != null) {
                listener.onCancel();
            }
        }
    }
}
