/*
 * Runs the mobile operator one-tap login through the shared MobileAuthController. onCreate reads
 * the bind or login mode and the stat arguments. startLogin installs a controller callback that
 * forwards results to the base fragment, configures the auth page, and then initializes the
 * controller. In login mode the page gets an inflated layout with buttons for QQ and WeChat and
 * links to switch to SMS or password login; these buttons raise redirect requests through the
 * callback stored by startLogin. A failure to show the page becomes an error result, and a stat is
 * reported unless the fragment is in bind mode.
 */
package cn.brivovia.accountsdk.app.fragment.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth.IMobileAuthController;
import cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth.IMobileAuthLoginCallback;
import cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth.MobileAuthController;
import cn.brivovia.accountsdk.app.config.CustomizeConfig;
import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.app.fragment.LoginCallbackConverter;
import cn.brivovia.accountsdk.app.fragment.model.ThirdPartyLoginViewModel;
import cn.brivovia.accountsdk.app.uikit.thirdparty.ThirdPartyLoginView;
import cn.brivovia.accountsdk.base.util.ResolutionUtil;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.util.ALog;

import java.util.List;

public class MobileAuthFragment extends BaseThirdPartyLoginFragment<ThirdPartyLoginViewModel> {

    private IMobileAuthController authController;

    private CustomizeConfig customizeConfig;

    /**
     * Read from the controller in onCreate; when it is false, startLogin fails at once with code
     * -3.
     */
    private boolean mobileAuthAvailable = true;

    /**
     * Stays null until startLogin runs, so clicks on the custom layout before then do nothing.
     */
    private IRedirectLoginCallback redirectCallback;
    /**
     * autoLogin and startTime are passed to the login-result stats, and both keep their defaults
     * when the arguments lack mobile_auth_view_type.
     */
    private boolean autoLogin;
    private long startTime;
    private boolean bindMode = false;
    private LinearLayout loginLayout;

    @Override
    protected LoginType getLoginType() {
        return LoginType.MOBILE_AUTH;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authController = MobileAuthController.getInstance();
        mobileAuthAvailable = authController.isAvailable();
        Bundle arguments = getArgs();
        if (arguments != null && arguments.containsKey("mobile_auth_view_type")) {
            String auth_view_type = arguments.getString("mobile_auth_view_type");
            // Bind mode applies only when the value is exactly "mobile_auth_bind"; any other value
            // means login mode.
            bindMode = "mobile_auth_bind".equals(auth_view_type);
            autoLogin = arguments.getBoolean("autoLogin");
            startTime = arguments.getLong("startTime");
        }
        customizeConfig = AccountContext.getInstance().getCustomizeConfig();
    }

    @Override
    protected void startLogin(Activity activity, IRedirectLoginCallback callback) {
        this.redirectCallback = callback;
        // When the callback is null this check does not apply, and setup continues even though
        // auth is unavailable.
        if (!mobileAuthAvailable && callback != null) {
            reportLoginFailure("请更换其他认证方式", String.valueOf(-3));
            return;
        }

        // Replaces the controller's callback on each startLogin, so only the latest fragment's
        // callback receives results.
        authController.setLoginCallback(new IMobileAuthLoginCallback() {
            @Override
            public void onLoginSuccess2(LoginInfo info) {
                if (callback != null) {
                    callback.onLoginSuccess2(info);
                }
            }

            @Override
            public void onLoginFailed(String loginType, String reason, int code) {
                if (callback != null) {
                    callback.onLoginFailed(loginType, reason, code);
                }
            }

            @Override
            public void onLoginFailed(String from) {
                if (callback != null) {
                    callback.onLoginFailed(from);
                }
            }

            @Override
            public void onAuthPageShown() {
                // The page being shown is counted as a success stat in login mode only.
                if (!bindMode) {
                    StatService.reportLoginResultExtended(true, "", autoLogin, startTime);
                }
            }

            @Override
            public void onPageShowFailed(String msg, String errorCode) {
                reportLoginFailure(msg, errorCode);
            }
        });

        String title = "登录";
        String logBtnText = "一键登录";
        String mobileAuthIconName = "";
        // The icon is passed on by resource entry name rather than by id; if the lookup throws,
        // the name stays "".
        try {
            if (customizeConfig != null && customizeConfig.getIconRes() != 0) {
                mobileAuthIconName = getResources().getResourceEntryName(customizeConfig.getIconRes());
                ALog.logVerbose("MobileAuthFragment", "iconName = " + mobileAuthIconName);
            }
        } catch (Exception e) {
        }
        if (bindMode) {
            // The title and button text are reassigned inside the call, and in bind mode no custom
            // layout is passed.
            authController.configureAuthPage(null, title = "绑定手机号", logBtnText = "一键绑定", mobileAuthIconName);
        } else {
            //设置布局
            initLoginLayout();
            authController.configureAuthPage(loginLayout, title, logBtnText, mobileAuthIconName);
        }
        // Callback and page configuration are both set before the controller is initialized.
        authController.init(getActivity());
    }

    @Override
    public void onLoginFailed(String reason) {
        if (ALog.isEnabled()) {
            ALog.logVerbose("MobileAuthFragment", "onLoginCancelled >>>");
        }
        deliverResult(LoginCallbackConverter.cancelBundle(reason));
        finishFragment();
    }

    private void reportLoginFailure(String msg, String errorCode) {
        if (!bindMode) {
            StatService.reportLoginResultExtended(false, errorCode, autoLogin, startTime);
        }
        LoginType loginType = getLoginType();
        int code;
        try {
            // A non-numeric or null code falls back to -9999; for example "-3" gives -3 and "abc"
            // gives -9999.
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            code = -9999;
        }
        deliverResult(LoginCallbackConverter.errorBundle(loginType.typeName(), msg, code));
        finishFragment();
    }

    private void initLoginLayout() {
        // Inflated without a parent, so its placement comes only from the parameters set below.
        loginLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.account_mobile_auth_layout, null, false);

        // The layout is 126dp high, centred horizontally and placed 374dp from the top.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ResolutionUtil.dpToPx(126.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(0, ResolutionUtil.dpToPx(374.0F), 0, 0);
        loginLayout.setLayoutParams(params);

        ThirdPartyLoginView loginView = loginLayout.findViewById(R.id.ac_view_third_party_login);

        List<ThirdPartyConfig> list = AccountContext.getInstance().getThirdPartyConfigs();

        // With an empty config list the row is set to INVISIBLE, which still keeps its space in
        // the layout; types that AccountContext reports as unsupported are left out of the row.
        if (!list.isEmpty()) {
            loginView.setVisibility(View.VISIBLE);
            for (ThirdPartyConfig config : list) {
                if (AccountContext.getInstance().isLoginTypeSupported(config.loginType)) {
                    loginView.addLoginType(config.loginType);
                }
            }
        } else {
            loginView.setVisibility(View.INVISIBLE);
        }

        loginView.setOnClickListener(new ThirdPartyLoginView.OnClickListener() {
            @Override
            public void onItemClick(View view, ThirdPartyLoginView.ViewInfo inf) {
                if (redirectCallback == null) {
                    return;
                }
                String tag = inf.getName();
                // Only the "qq" and "wechat" tags cause a redirect; clicks on any other item are
                // ignored.
                if ("qq".equals(tag)) {
                    redirectCallback.onRedirectTo(LoginType.MOBILE_AUTH.typeName(), LoginType.QQ.typeName());
                } else if ("wechat".equals(tag)) {
                    redirectCallback.onRedirectTo(LoginType.MOBILE_AUTH.typeName(), LoginType.WECHAT.typeName());
                }
            }
        });

        TextView switchSms = loginLayout.findViewById(R.id.ac_switch_login_type_phone);
        TextView switchPwd = loginLayout.findViewById(R.id.ac_switch_login_type_password);
        // Only the password link can be hidden by config; the SMS link is always shown.
        if (customizeConfig != null && customizeConfig.isHidePwdLogin()) {
            switchPwd.setVisibility(View.GONE);
        }
        switchSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redirectCallback == null) {
                    return;
                }
                redirectCallback.onRedirectTo(LoginType.MOBILE_AUTH.typeName(), LoginType.PHONE.typeName());
            }
        });
        switchPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redirectCallback == null) {
                    return;
                }
                redirectCallback.onRedirectTo(LoginType.MOBILE_AUTH.typeName(), LoginType.UC.typeName());
            }
        });
    }

    @Override
    public boolean isAppInstalled(Context context) {
        return true;
    }

    @Override
    protected String getPackageName() {
        return null;
    }

    @Override
    String getDisplayName() {
        return "运营商";
    }
}
