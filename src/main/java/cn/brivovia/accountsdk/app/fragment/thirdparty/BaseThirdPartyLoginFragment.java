/*
 * A base fragment for third-party login that runs one login attempt and turns its outcome into a
 * delivered result bundle. In onCreate it loads the app credentials for its login type. In
 * onActivityCreated it checks that the app is installed and the login type is configured, then
 * either reports an error or calls the subclass's startLogin with itself as the callback. The
 * ILoginCallback and redirect methods deliver a success, error, cancel or switch bundle, and each
 * of them closes the fragment. The cancelled flag is set by a tap or a back press, and subclasses
 * read it when they are destroyed.
 */
package cn.brivovia.accountsdk.app.fragment.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth.MobileAuthController;
import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.app.fragment.BaseAccountFragment;
import cn.brivovia.accountsdk.app.fragment.LoginCallbackConverter;
import cn.brivovia.accountsdk.app.fragment.LoginViewType;
import cn.brivovia.accountsdk.app.fragment.model.ThirdPartyLoginViewModel;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.util.ALog;

import java.util.List;

public abstract class BaseThirdPartyLoginFragment<T extends ThirdPartyLoginViewModel> extends BaseAccountFragment<T> implements IRedirectLoginCallback {

    /**
     * Both default to empty, so getAppId returns "" when no config entry matches this login type.
     */
    private String appId = "";
    private String appKey = "";
    /**
     * Set by a tap on the root view or by a back press, and reset to false each time
     * onActivityCreated runs; subclasses read it through isCancelled.
     */
    private boolean cancelled;

    /**
     * The first argument becomes the value that getAppId returns.
     */
    protected void setAppConfig(String id, String secret) {
        this.appId = id;
        this.appKey = secret;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_thirdparty_default_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the first config entry whose loginType equals getLoginType(); its appKey is stored
        // as the id and its appSecret as the key.
        List<ThirdPartyConfig> list = AccountContext.getInstance().getThirdPartyConfigs();
        for (ThirdPartyConfig config : list) {
            if (config.loginType == getLoginType()) {
                setAppConfig(config.appKey, config.appSecret);
                break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The label shows the display name followed by a connecting message, and is skipped if the
        // layout has no such view.
        TextView label = view.findViewById(R.id.ac_tv_label);
        if (label != null) {
            label.setText(getDisplayName() + "连接中...");
        }
        // A tap anywhere on the root view cancels the attempt.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
            }
        });
    }

    private void cancelLogin() {
        cancelled = true;
        finishFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cancelled = false;

        final LoginType type = getLoginType();
        // Subclasses may override this check; the default asks the view model whether
        // getPackageName() is installed.
        boolean installed = isAppInstalled(getContext());
        // Is 1 only when the type is both supported and configured; for example supported but not
        // configured gives 0, which leads to the -302 error.
        int hasConfig = AccountContext.getInstance().isLoginTypeSupported(type) && AccountContext.getInstance().isLoginTypeConfigured(type) ? 1 : 0;
        Bundle arguments = getArgs();
        // A login stat is reported only when the caller passed a view_type argument.
        if (arguments != null && arguments.containsKey("view_type")) {
            StatService.reportThirdPartyLogin(type, installed, LoginViewType.toPage((LoginViewType) arguments.getSerializable("view_type")));
        }
        // Not installed is checked before configuration, so a missing app reports -301 even if the
        // type is also unconfigured.
        if (!installed) {
            deliverResult(LoginCallbackConverter.errorBundle(type.typeName(), getDisplayName() + "没有安装!", -301));
            finishFragment();
        } else if (hasConfig == 0) {
            deliverResult(LoginCallbackConverter.errorBundle(type.typeName(), "暂不支持" + getDisplayName() + "登录~", -302));
            finishFragment();
        } else {
            // A cancel bundle keyed by the type name is delivered before login starts; any later
            // callback delivers its own bundle after it.
            deliverResult(LoginCallbackConverter.cancelBundle(type.typeName()));
            startLogin(getActivity(), this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Marking the fragment cancelled lets subclasses tell a user abort apart from a normal
        // finish when they are destroyed.
        cancelled = true;
        return super.onBackPressed();
    }

    protected final boolean isCancelled() {
        return cancelled;
    }

    public boolean isAppInstalled(Context context) {
        return ((ThirdPartyLoginViewModel) getViewModel()).isPackageInstalled(context, getPackageName());
    }

    //======================== implements ILoginCallback =====================

    @Override
    public void onLoginSuccess2(LoginInfo info) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("BaseThirdPartyLoginFragment", "onLoginSuccess >>>");
        }
        deliverResult(LoginCallbackConverter.loginSuccessBundle(info));
        finishFragment();
    }

    @Override
    public void onLoginFailed(String loginType, String reason, int code) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("BaseThirdPartyLoginFragment", "onLoginFailed >>>");
        }
        // loginType must not be null. For the operator type the part after the first "|" in the
        // reason is passed on as extra data, so "text|abc" yields "abc", and a reason with no "|"
        // yields "".
        if (loginType.equals(LoginType.MOBILE_AUTH.typeName())) {
            String phoneNumber = "";
            if (!TextUtils.isEmpty(reason)) {
                String[] split = reason.split("\\|");
                if (split.length > 1) {
                    phoneNumber = split[1];
                }
            }
            deliverResult(LoginCallbackConverter.errorDataBundle(loginType, reason, code, phoneNumber));
        } else {
            // The page-result stat is reported only for types other than the operator one.
            StatService.reportPageResult(LoginType.toPage(getLoginType()), false, false);
            deliverResult(LoginCallbackConverter.errorBundle(loginType, reason, code));
        }
        finishFragment();
    }

    @Override
    public void onLoginFailed(String reason) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("BaseThirdPartyLoginFragment", "onLoginCancelled >>>");
        }
        deliverResult(LoginCallbackConverter.cancelBundle(reason));
        finishFragment();
    }

    /**
     * 一键登录Fragment点击切换三方登录的回调
     */
    @Override
    public void onRedirectTo(String from, String to) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("BaseThirdPartyLoginFragment", "onRedirectTo >>>");
        }
        // After the switch bundle is delivered and the fragment closes, the operator auth page is
        // also dismissed.
        deliverResult(LoginCallbackConverter.switchAccountBundle(from, to));
        finishFragment();
        //finish营运商一键登录
        MobileAuthController.getInstance().quitAuthPage();
    }

    /**
     * Runs only from onActivityCreated, and only when the app is installed and the type is
     * configured; it must report back through the given callback.
     */
    protected abstract void startLogin(Activity activity, IRedirectLoginCallback callback);

    abstract String getDisplayName();

    protected abstract LoginType getLoginType();

    /**
     * Used only by the default isAppInstalled.
     */
    protected abstract String getPackageName();

    public interface OnFillThirdPartyInfoListener {
    }
}
