/*
 * Hosts the top-level login screen, showing one login form at a time (history, SMS/phone or
 * password) inside a content panel and launching the third-party, mobile-auth and logging flows as
 * child fragments. onViewCreated binds the views and loads the customize config, then
 * onActivityCreated picks the first form or hands off straight to an external or automatic flow.
 * Each form is created once by getLoginView, cached, and reports back through navigate and
 * onLoginDone. Shared state ties the flows together: currentViewType picks the form,
 * pendingDismiss decides whether a cancelled or failed child flow closes this fragment, and
 * loggingInProgress hides the page while logging runs. lastLoginResult holds the newest outcome
 * and is delivered when the view is destroyed.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth.MobileAuthController;
import cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth.MobileAuthFragmentHelper;
import cn.brivovia.accountsdk.app.callback.IImageLoader;
import cn.brivovia.accountsdk.app.config.CustomizeConfig;
import cn.brivovia.accountsdk.app.config.ThirdPartyConfig;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamCreator;
import cn.brivovia.accountsdk.app.fragment.model.MainLoginViewModel;
import cn.brivovia.accountsdk.app.fragment.thirdparty.QQLoginFragment;
import cn.brivovia.accountsdk.app.fragment.thirdparty.WeChatLoginFragment;
import cn.brivovia.accountsdk.app.fragment.util.ToastHelper;
import cn.brivovia.accountsdk.app.fragment.view.HistoryLoginView;
import cn.brivovia.accountsdk.app.fragment.view.ILoginNavigator;
import cn.brivovia.accountsdk.app.fragment.view.ILoginView;
import cn.brivovia.accountsdk.app.fragment.view.PhoneLoginView;
import cn.brivovia.accountsdk.app.fragment.view.PwdLoginView;
import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.app.uikit.thirdparty.ThirdPartyLoginView;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.base.util.ViewUtils;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.core.util.ALog;
import cn.brivovia.accountsdk.library.network.stat.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上层的登录页面，显示登录项和用户历史记录选择视图等
 */
public class MainLoginFragment extends BaseAccountFragment<MainLoginViewModel> implements ILoginNavigator {

    /**
     * Hidden while the automatic mobile-auth flow runs at first entry; switchLoginView makes it
     * visible again whenever a form is shown.
     */
    private View containerView;
    private FrameLayout contentPanel;
    private TextView switchLoginTypeView;
    private ThirdPartyLoginView thirdPartyLoginView;
    private TopToolBar toolBar;
    private TextView phoneAuthSwitchView;
    /**
     * Keyed by LoginViewType.typeName(), so each form type is built once and reused; switching
     * back re-attaches the same instance and calls onCreate on it again with new arguments.
     */
    private Map<String, ILoginView> loginViewCache = new HashMap<>(2);
    /**
     * Starts as PHONE, so getLoginView in onResume, onStop and onDestroyView builds a phone form
     * lazily even when no form was ever shown, as when a third-party flow opens at start.
     */
    private LoginViewType currentViewType = LoginViewType.PHONE;
    private Context context;
    /**
     * Set only in onActivityCreated from the view model's logged-in state; handleBack uses it to
     * return to the history form instead of closing.
     */
    private boolean hasHistoryLogin;
    /**
     * True when this fragment only carries an external or automatic flow; dismissIfPending and
     * onLoginError then close it when that flow is cancelled or fails.
     */
    private boolean pendingDismiss;
    /**
     * 登录过程是否进行中
     */
    private boolean loggingInProgress;
    /**
     * 最近一次登录结果
     */
    private Bundle lastLoginResult = LoginCallbackConverter.cancelBundle("unknown");
    /**
     * Null means no customisation, and every reader checks for null; it is loaded at the end of
     * onViewCreated, before any form is built.
     */
    private CustomizeConfig customizeConfig;

    @Override
    public int getLayoutId() {
        return R.layout.account_main_login_layout;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onViewCreated()");
        }

        // find views
        containerView = rootView.findViewById(R.id.ac_main_login_container);
        contentPanel = rootView.findViewById(R.id.ac_content_panel);
        switchLoginTypeView = rootView.findViewById(R.id.ac_switch_login_type);
        switchLoginTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwitchLoginTypeClick();
            }
        });
        // Grows the tappable area of the small text link by 8dp on each side without changing its
        // layout.
        ViewUtils.expandTouchArea(switchLoginTypeView, ViewUtils.dpToPixel(getContext(), 8f));

        // 手机号码授权登录
        phoneAuthSwitchView = rootView.findViewById(R.id.ac_switch_login_type_phone_number_auth);
        phoneAuthSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhoneAuthClick();
            }
        });
        ViewUtils.expandTouchArea(phoneAuthSwitchView, ViewUtils.dpToPixel(getContext(), 8f));
        // Shows the one-tap number auth entry only when the controller enables it; the check is
        // repeated each time the phone or password form is shown.
        updatePhoneAuthVisibility();

        List<ThirdPartyConfig> thirdPartyConfigs = AccountContext.getInstance().getThirdPartyConfigs();
        thirdPartyLoginView = rootView.findViewById(R.id.ac_view_third_party_login);
        // With no configured third-party types the row is INVISIBLE, which keeps its space;
        // applyCustomizeConfig may later set it to GONE instead.
        if (thirdPartyConfigs.isEmpty()) {
            thirdPartyLoginView.setVisibility(View.INVISIBLE);
        } else {
            thirdPartyLoginView.setVisibility(View.VISIBLE);
            for (ThirdPartyConfig config : thirdPartyConfigs) {
                // A type gets an entry only when it is both enabled and available on the device.
                boolean hasConfig = AccountContext.getInstance().isThirdPartyEnabled(config.loginType) &&
                        AccountContext.getInstance().isThirdPartyAvailable(config.loginType);
                if (hasConfig) thirdPartyLoginView.addLoginType(config.loginType);
            }
        }
        thirdPartyLoginView.setOnClickListener(new ThirdPartyLoginView.OnClickListener() {
            @Override
            public void onItemClick(View view, ThirdPartyLoginView.ViewInfo viewInfo) {
                // Only the names "qq" and "wechat" start a flow; any other item is ignored. pullUp
                // is false, so the child receives the current view type as its origin.
                String name = viewInfo.getName();
                // 提供qq和webchat的入口

                if ("qq".equals(name)) {
                    startFragmentByClass(QQLoginFragment.class, false);
                } else if ("wechat".equals(name)) {
                    startFragmentByClass(WeChatLoginFragment.class, false);
                }
            }
        });

        toolBar = rootView.findViewById(R.id.ac_top_tool_bar);
        toolBar.setBarClickListener(new TopToolBar.SimpleBarClickListener() {
            @Override
            public void onClose(View view) {
                // The close button uses the same logic as the hardware back key.
                handleBack();
            }
        });

        applyCustomizeConfig();
    }

    /**
     * 处理后退事件
     *
     * @return true 该事件被截获
     */
    private boolean handleBack() {
        // 没处理后退事件，直接关掉页面
        if (hasHistoryLogin && currentViewType != LoginViewType.HISTORY) {
            // From the phone or password form, back returns to the history form when accounts
            // exist and consumes the event.
            showHistoryLogin();
            return true;
        } else {
            // Otherwise the fragment closes and false is returned, so onBackPressed also runs the
            // superclass handling.
            finishFragment();
            return false;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (handleBack()) {
            return true;
        }
        return super.onBackPressed();
    }

    private void startFragmentByClass(@NonNull final Class<? extends BaseFragment> fragmentClass, boolean pullUp) {
        // A pull-up launch (from the login_type argument) marks the child as PULLUP; otherwise the
        // child learns which form it was opened from.
        startFragmentWithViewType(fragmentClass, pullUp, pullUp ? LoginViewType.PULLUP : currentViewType);
    }

    private void startFragmentWithViewType(@NonNull final Class<? extends BaseFragment> fragmentClass, boolean pullUp, LoginViewType viewType) {
        // The result listener ignores null data; a missing "result" defaults to -1 and is handled
        // as a cancel.
        startFragment(fragmentClass, new BundleBuilder()
                .put("view_type", viewType)
                .build(), new IResultListener.ICallback() {
            @Override
            public void onResult(@Nullable Bundle data) {
                if (data == null) {
                    return;
                }
                int result = data.getInt("result", -1);
                String errorMsg;
                int errorCode;
                switch (result) {
                    case 1:
                        if (ALog.isEnabled()) {
                            ALog.logVerbose("", "\u7528\u6237\u6388\u6743\u6210\u529f\uff0c\u62c9\u8d77\u767b\u5f55\u8fc7\u7a0b\u754c\u9762");
                        }
                        // An authorised third-party account is turned into a LoginParam and passed
                        // to navigate with no callback, so it goes through the ST check and then
                        // LoggingFragment.
                        final LoginParam loginParam = LoginParamCreator.createParamFromInfo(LoginInfo.fromBundle(data));
                        navigate(loginParam, null);
                        break;
                    case -1:
                        if (ALog.isEnabled()) {
                            ALog.logVerbose("", "\u7528\u6237\u53d6\u6d88\u767b\u5f55\uff1a " + fragmentClass.getName());
                        }
                        // 用户取消，如果处于Pending关闭状态，那么也关闭登录
                        dismissIfPending();
                        break;
                    case 0:
                        // On error only the message is shown as a toast, and the page closes if it
                        // was opened just for this flow.
                        errorMsg = data.getString("errorMessage");
                        errorCode = data.getInt("errorCode");
                        ToastHelper.showToast(errorMsg);
                        // 用户报错，如果处于Pending关闭状态，那么也关闭登录
                        dismissIfPending();
                        break;
                }
            }
        });
    }

    /**
     * 尝试打开登录方式
     *
     * @param loginType 登录类型 LoginType
     * @return true则表示能够处理该登录类型
     */
    private boolean tryOpenLoginType(LoginType loginType, boolean pullUp) {
        // Only QQ and WECHAT have a child fragment; any other type returns false so the caller
        // falls back to its default form.
        if (loginType == LoginType.QQ) {
            startFragmentByClass(QQLoginFragment.class, pullUp);
            return true;
        } else if (loginType == LoginType.WECHAT) {
            startFragmentByClass(WeChatLoginFragment.class, pullUp);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached here because getLoginView and applyLoginViewIcon build views and drawables from
        // it.
        context = getContext();
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onActivityCreated()");
        }
        // 尝试根据传入的参数进入不同的编辑或登录模式
        Bundle args = getArgs();
        if (args != null) {
            // A non-empty login_type that maps to QQ or WeChat opens that flow pulled up and
            // returns early, skipping the history check and the receiver registration below.
            String loginTypeStr = args.getString("login_type");
            if (!TextUtils.isEmpty(loginTypeStr) && tryOpenLoginType(LoginType.toLoginType(loginTypeStr), true)) {
                // 处理了外部类型跳转，那么需要标记自己是pending dismiss
                pendingDismiss = true;
                return;
            }
        }

        // 默认检查是否有历史记录，如果有就优先展示之
        hasHistoryLogin = getViewModel().isLoggedIn();

        if (hasHistoryLogin) {
            showHistoryLogin();
        } else {
            // 第一次进入，且能够进行一键登录的时候，直接拉起授权拿手机号码
            if (MobileAuthController.getInstance().isAvailable()) {
                // Hides the form container so only the auth UI shows; auto=true sets
                // pendingDismiss, so cancelling the auth closes this fragment.
                containerView.setVisibility(View.GONE);
                startMobileAuth(true);
            } else {
                showPhoneLogin();
            }
        }

        if (context != null) {
            // Lets other components switch the visible form by broadcast; the matching unregister
            // is in onDestroy.
            LocalBroadcastManager.getInstance(context).registerReceiver(loginViewReceiver, new IntentFilter("cn.brivovia.accounts.open_login_view"));
        }
    }

    private void onSwitchLoginTypeClick() {
        // The switch link cycles forms: HISTORY goes to phone, PHONE to password, PASSWORD back to
        // phone, each with its stat report.
        if (currentViewType == LoginViewType.HISTORY) {
            StatService.reportHistoryQuickLogin();
            showPhoneLogin();
        } else if (currentViewType == LoginViewType.PHONE) {
            StatService.reportPageExit(Page.PASSWD_LOGIN);
            showPasswordLogin();
        } else if (currentViewType == LoginViewType.PASSWORD) {
            StatService.reportPageExit(Page.SMS_LOGIN);
            showPhoneLogin();
        }
    }

    private void onPhoneAuthClick() {
        // Reports the switch from the current form's page to mobile auth, then starts a manual
        // auth, which clears pendingDismiss.
        if (currentViewType == LoginViewType.PASSWORD) {
            StatService.reportPageSwitch(Page.PASSWD_LOGIN, Page.MOBILE_AUTH);
        } else if (currentViewType == LoginViewType.PHONE) {
            StatService.reportPageSwitch(Page.SMS_LOGIN, Page.MOBILE_AUTH);
        } else if (currentViewType == LoginViewType.HISTORY) {
            StatService.reportPageSwitch(Page.HISTORY_QUICK_LOGIN, Page.MOBILE_AUTH);
        }
        startMobileAuth(false);
    }

    private void showHistoryLogin() {
        switchLoginView(LoginViewType.HISTORY, null);
        updateSwitchButton(LoginViewType.HISTORY);
    }

    private void showPhoneLogin() {
        showPhoneLoginWithMobile(null);
    }

    private void startMobileAuth(final boolean auto) {
        // A manual launch resets pendingDismiss to false, so cancelling keeps this page open; only
        // the automatic first-entry launch sets it.
        pendingDismiss = auto;
        MobileAuthFragmentHelper.startLogin(currentViewType, false, auto, new IResultListener.ICallback() {
            @Override
            public void onResult(@Nullable final Bundle data) {
                // A null result is handled like a cancel.
                if (data == null) {
                    dismissIfPending();
                    return;
                }
                // Result codes: 1 authorised, 0 failed, -1 cancelled, -2 the user asked for
                // another account type, -3 dismiss with an auth event stat; any other value falls
                // back to the phone form.
                int result = data.getInt("result", -1);
                switch (result) {
                    case 0:
                        String errorMsg = data.getString("errorMessage");
                        int errorCode = data.getInt("errorCode");
                        String errorData = data.getString("errorData");
                        // The failure reason sent to stats is errorData when non-empty, else the
                        // error code as text, e.g. code 1001 with no errorData reports "1001".
                        StatService.reportElapsedTime(false, false, TextUtils.isEmpty(errorData) ? ("" + errorCode) : errorData, auto);
                        ToastHelper.showToast("\u8fd0\u8425\u5546\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f");
                        showPhoneLogin();
                        break;
                    case -2:
                        // Maps toAccountType: QQ and WeChat open their flows marked MOBILE_AUTH,
                        // UC opens the password form, PHONE opens the phone form; other types
                        // change nothing.
                        LoginType loginType = LoginType.toLoginType(data.getString("toAccountType"));
                        if (LoginType.QQ == loginType) {
                            startFragmentWithViewType(QQLoginFragment.class, false, LoginViewType.MOBILE_AUTH);
                        } else if (LoginType.WECHAT == loginType) {
                            startFragmentWithViewType(WeChatLoginFragment.class, false, LoginViewType.MOBILE_AUTH);
                        } else if (LoginType.UC == loginType) {
                            showPasswordLogin();
                            StatService.reportPageSwitch(Page.MOBILE_AUTH, Page.PASSWD_LOGIN);
                        } else if (LoginType.PHONE == loginType) {
                            showPhoneLogin();
                            StatService.reportPageSwitch(Page.MOBILE_AUTH, Page.SMS_LOGIN);
                        }
                        break;
                    case -3:
                        dismissIfPending();
                        StatService.reportMobileAuthEvent();
                        break;
                    case 1:
                        if (ALog.isEnabled()) {
                            ALog.logVerbose("", "\u7528\u6237\u6388\u6743\u6210\u529f\uff0c\u62c9\u8d77\u767b\u5f55\u8fc7\u7a0b\u754c\u9762");
                        }
                        final LoginParam loginParam = LoginParamCreator.createParamFromInfo(LoginInfo.fromBundle(data));
                        // This callback runs before the logging result is handled by startLogging
                        // and is used only for stats: 0 reports the error code, 1 reports success
                        // with the new-account flag, -1 reports an auth event.
                        navigate(loginParam, new IResultListener.ICallback() {
                            @Override
                            public void onResult(@Nullable Bundle data) {
                                if (data == null) {
                                    return;
                                }
                                int result = data.getInt("result", -1);
                                switch (result) {
                                    case 0:
                                        String errorMsg = data.getString("errorMessage");
                                        int errorCode = data.getInt("errorCode");
                                        StatService.reportElapsedTime(false, false, "" + errorCode, auto);
                                        break;
                                    case 1:
                                        LoginInfo loginInfo = LoginInfo.fromBundle(data);
                                        StatService.reportElapsedTime(true, loginInfo.newAccount, "", auto);
                                        break;
                                    case -1:
                                        StatService.reportMobileAuthEvent();
                                        break;
                                }
                            }
                        });
                        break;
                    case -1:
                        dismissIfPending();
                        break;
                    default:
                        showPhoneLogin();
                        break;
                }
            }
        });
    }

    private void updatePhoneAuthVisibility() {
        // GONE rather than INVISIBLE, so the entry takes no space when disabled.
        phoneAuthSwitchView.setVisibility(MobileAuthController.getInstance().isEntryEnabled() ? View.VISIBLE : View.GONE);
    }

    private void applyLoginViewIcon(ILoginView loginView) {
        // Needs a config, a form and an avatar view; otherwise the form keeps its own default
        // avatar.
        if (customizeConfig == null || loginView == null || loginView.getAvatarView() == null) {
            return;
        }
        final ARoundImageView avatar = loginView.getAvatarView();
        String iconUrl = customizeConfig.getIconUrl();
        final int iconRes = customizeConfig.getIconRes();
        // A resource icon is set first as the immediate image; a URL, if given, then loads over
        // it.
        if (iconRes != 0) {
            avatar.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            avatar.setImageUri(iconUrl, new IImageLoader.ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, String failReason) {
                    // On a failed URL load the avatar falls back to the configured resource, or to
                    // the built-in logo when none is set.
                    if (iconRes != 0) {
                        avatar.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
                    } else {
                        avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ac_ng_logo_icon));
                    }
                }
            });
        }
    }

    private void showPhoneLoginWithMobile(String mobile) {
        // The bundle is always non-null; the "mobile" key is present only when a number was given.
        Bundle bundle = new Bundle();
        if (mobile != null) {
            bundle.putString("mobile", mobile);
        }
        switchLoginView(LoginViewType.PHONE, bundle);
        updateSwitchButton(LoginViewType.PHONE);
        updatePhoneAuthVisibility();
    }

    private void showPasswordLogin() {
        showPasswordLoginWithName(null);
    }

    private void showPasswordLoginWithName(String name) {
        Bundle bundle = new Bundle();
        if (name != null) {
            bundle.putString("login_name", name);
        }
        switchLoginView(LoginViewType.PASSWORD, bundle);
        updateSwitchButton(LoginViewType.PASSWORD);
        updatePhoneAuthVisibility();
    }

    private void switchLoginView(LoginViewType viewType, Bundle arguments) {
        // The type is stored first because getLoginView and later lifecycle calls read
        // currentViewType; the panel is cleared so it holds exactly one form.
        currentViewType = viewType;
        containerView.setVisibility(View.VISIBLE);
        contentPanel.removeAllViews();
        ILoginView loginView = getLoginView(currentViewType);
        contentPanel.addView(loginView.getView());
        toolBar.setTitle(loginView.getTitle());
        // onCreate runs after the form is attached and on every switch, not only the first build.
        loginView.onCreate(arguments);
    }

    private void updateSwitchButton(LoginViewType viewType) {
        // Visibility is restored each time because the phone form may have hidden the button under
        // hidePwdLogin.
        switchLoginTypeView.setVisibility(View.VISIBLE);
        if (viewType == LoginViewType.HISTORY) {
            switchLoginTypeView.setText(R.string.ac_login_type_other);
        } else if (viewType == LoginViewType.PASSWORD) {
            switchLoginTypeView.setText(R.string.ac_login_type_phone);
        } else if (viewType == LoginViewType.PHONE) {
            switchLoginTypeView.setText(R.string.ac_login_type_pwd);
        }

        // With password login hidden, the history form's link leads to the phone form and the
        // phone form shows no link, so the password form cannot be reached through this button.
        if (customizeConfig != null && customizeConfig.isHidePwdLogin()) {
            if (viewType == LoginViewType.HISTORY) {
                // 设置隐藏密码登录，历史账户切换按钮文案显示为显示手机号，且默认显演示手机号入口
                switchLoginTypeView.setText(R.string.ac_login_type_phone);
            } else if (viewType == LoginViewType.PHONE) {
                // 设置隐藏密码登录，短信登录入口不显示切换按钮
                switchLoginTypeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onDestroyView()");
        }
        // The current form is told it is hidden, then the keyboard is closed, then lastLoginResult
        // is delivered; its initial value is a cancel bundle, so closing without any login reports
        // a cancel.
        getLoginView(currentViewType).onHide();
        hideKeyboard();
        deliverResult(lastLoginResult);
    }

    private ILoginView getLoginView(LoginViewType viewType) {
        // Any type other than HISTORY and PASSWORD, such as PULLUP or MOBILE_AUTH, takes the else
        // branch and gets a PhoneLoginView cached under its own key.
        final String key = viewType.typeName();
        ILoginView loginView = loginViewCache.get(key);
        if (loginView != null) {
            return loginView;
        }
        MainLoginViewModel mainLoginViewModel = getViewModel();
        if (viewType == LoginViewType.HISTORY) {
            loginView = new HistoryLoginView(context);
            loginView.setViewModel(mainLoginViewModel.getHistoryLoginModel());
            // History entries are filtered only when the config supplies a filter list.
            if (customizeConfig != null && customizeConfig.getFilterHistoryLoginTypes() != null) {
                ((HistoryLoginView) loginView).setFilterAccounts(customizeConfig.getFilterHistoryLoginTypes());
            }
        } else if (viewType == LoginViewType.PASSWORD) {
            loginView = new PwdLoginView(context);
            loginView.setViewModel(mainLoginViewModel.getPwdLoginModel());
        } else {
            loginView = new PhoneLoginView(context);
            loginView.setViewModel(mainLoginViewModel.getPhoneLoginModel());
        }
        // The form calls back into navigate and onLoginDone through this navigator.
        loginView.setNavigator(this);
        applyLoginViewIcon(loginView);
        loginViewCache.put(key, loginView);
        return loginView;
    }

    @Override
    public void navigate(LoginParam loginParam, IResultListener.ICallback callback) {
        hideKeyboard();
        // 判断一下是否是从历史页面选的用户id发起的登录
        if (loginParam.loginType == LoginType.ST && loginParam.userTriggered && TextUtils.isEmpty(loginParam.serviceTicket)) {
            dispatchLogin(loginParam);
        } else {
            startLogging(loginParam, callback);
        }
    }

    private void dispatchLogin(LoginParam loginParam) {
        // 进行跳转处理
        if (loginParam.sourceLoginType != null) {
            // PHONE prefills the phone form with the account, QQ and WeChat reopen their flows
            // without pull-up, and any other or null source prefills the password form.
            switch (loginParam.sourceLoginType) {
                case PHONE:
                    showPhoneLoginWithMobile(loginParam.account);
                    break;
                case QQ:
                case WECHAT:
                    tryOpenLoginType(loginParam.sourceLoginType, false);
                    break;
                default:
                    showPasswordLoginWithName(loginParam.account);
                    break;
            }
        } else {
            showPasswordLoginWithName(loginParam.account);
        }
    }

    private void startLogging(LoginParam loginParam, final IResultListener.ICallback callback) {
        final LoginType loginType = loginParam.loginType;

        Bundle arguments = new BundleBuilder()
                .put("loginParam", loginParam)
                .build();

        // 标记登录进行时的状态，此时如果切换到后台并重新回来最后是否继续登录的过程
        loggingInProgress = true;

        // loggingInProgress is read by onFragmentResume and onFragmentPause to hide and later
        // restore this page while LoggingFragment covers it.
        startFragment(LoggingFragment.class, arguments, new IResultListener.ICallback() {
            @Override
            public void onResult(Bundle data) {
                // The caller's callback gets the data first, even when it is null.
                if (callback != null) {
                    callback.setData(data);
                    callback.notifyResult();
                }

                if (data == null) {
                    if (ALog.isEnabled()) {
                        ALog.logVerbose("", "\u767b\u5f55\u8fc7\u7a0b\u7ed3\u675f\uff0c\u4f46\u662f\u7ed3\u679c\u4e3aNULL");
                    }
                    return;
                }
                // Every non-null result is delivered immediately; lastLoginResult changes only on
                // error or success, not on cancel.
                deliverResult(data);
                String errorMsg;
                int errorCode;
                int result = data.getInt("result", -1);
                switch (result) {
                    case -1:
                        if (ALog.isEnabled()) {
                            ALog.logVerbose("", "\u7528\u6237\u53d6\u6d88\u767b\u5f55\uff1a " + loginType.typeName());
                        }
                        // do nothing
                        break;
                    case 0:
                        errorMsg = data.getString("errorMessage");
                        errorCode = data.getInt("errorCode");
                        onLoginError(loginType, errorCode, errorMsg);
                        break;
                    case 1:
                        onLoginSuccess(LoginInfo.fromBundle(data));
                        break;
                }
            }
        });
    }

    /**
     * 根据需求判断是否需要关闭自己
     */
    private void dismissIfPending() {
        // Only flows launched as a pull-up or automatic entry close the page; otherwise the
        // current form stays on screen.
        if (pendingDismiss) {
            finishFragment();
        }
    }

    /**
     * 登录成功回调处理
     *
     * @param loginInfo
     */
    private void onLoginSuccess(LoginInfo loginInfo) {
        // Recorded before dispatch so restoreVisibility sees result 1 and keeps the page hidden.
        lastLoginResult = LoginCallbackConverter.loginSuccessBundle(loginInfo);
        // 按登录类型的序号分发
        switch (loginInfo.loginType.ordinal()) {
            case 0:
            case 1:
            case 2:
                getLoginView(currentViewType).onLoginSuccess(loginInfo);
                break;
            default:
                if (ALog.isEnabled()) {
                    ALog.logVerbose("", "\u6ca1\u6709LoginView\u652f\u6301\u7684\uff0c\u76f4\u63a5\u5173\u95ed\u5f53\u524d\u754c\u9762");
                }
                finishFragment();
                break;
        }
    }

    private void onLoginError(LoginType loginType, int errorCode, String errorMsg) {
        // The error is recorded and toasted; ordinal 6 falls back to the phone form, and other
        // unlisted types close the page only when it is pending dismiss.
        lastLoginResult = LoginCallbackConverter.errorBundle(loginType.typeName(), errorMsg, errorCode);
        ToastHelper.showToast(errorMsg);
        // 按登录类型的序号分发
        switch (loginType.ordinal()) {
            case 0:
            case 1:
            case 2:
                getLoginView(currentViewType).onLoginError(errorCode, errorMsg);
                break;
            case 6:
                showPhoneLogin();
                break;
            default:
                if (pendingDismiss) {
                    finishFragment();
                }
        }
    }

    @Override
    public void onLoginDone() {
        // Forms call this once they finish handling a successful login.
        finishFragment();
    }

    private BroadcastReceiver loginViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The loginName extra goes under "mobile" for the phone type and "login_name"
            // otherwise. Only the form and title change here; the switch link and auth entry keep
            // their last state.
            if ("cn.brivovia.accounts.open_login_view".equals(intent.getAction())) {
                String loginName = intent.getStringExtra("loginName");
                LoginViewType accountType = LoginViewType.toLoginViewType(intent.getStringExtra("accountType"));
                Bundle bundle = new Bundle();
                if (accountType == LoginViewType.PHONE) {
                    bundle.putString("mobile", loginName);
                } else {
                    bundle.putString("login_name", loginName);
                }
                switchLoginView(accountType, bundle);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onResume()");
        }
        ILoginView currentLoginView = getLoginView(currentViewType);
        if (currentLoginView != null) {
            // getLoginView builds the form if needed, so the current form is refreshed on every
            // resume.
            currentLoginView.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onStop()");
        }
        ILoginView currentLoginView = getLoginView(currentViewType);
        if (currentLoginView != null) {
            currentLoginView.onShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onDestroy()");
        }
        if (context != null) {
            // Matches the registration in onActivityCreated; context stays null if that method
            // returned before registering or never ran.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginViewReceiver);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onCover()");
        }
        // 被覆盖时设置不可见，登录过程结束时再恢复可见性
        if (loggingInProgress && getRootViewGroup() != null) {
            getRootViewGroup().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "onUncover()");
        }
        if (loggingInProgress) {
            // 尝试恢复可见性，由于可能onUnCover很快，可能时序上晚于回调，故延迟一下再执行
            TaskPool.runDelayed(TaskMode.UI, new Runnable() {
                @Override
                public void run() {
                    restoreVisibility();
                }
            }, 1);
        }
        loggingInProgress = false;
    }

    private void restoreVisibility() {
        ViewGroup viewGroup = getRootViewGroup();
        // The page is shown again only if it is still hidden and the last result is not success;
        // getInt returns 0 when "result" is missing, which counts as not success.
        if (viewGroup != null && viewGroup.getVisibility() == View.INVISIBLE
                && lastLoginResult.getInt("result") != 1) {
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void applyCustomizeConfig() {
        // Read on each view creation; hideThirdPartLogin sets the row to GONE, overriding the
        // visibility set in onViewCreated.
        customizeConfig = AccountContext.getInstance().getCustomizeConfig();
        if (customizeConfig == null) return;
        if (ALog.isEnabled()) {
            ALog.logVerbose("MainLoginFragment", "There is customize config ");
        }
        if (customizeConfig.isHideThirdPartLogin()) {
            thirdPartyLoginView.setVisibility(View.GONE);
        }
    }
}
