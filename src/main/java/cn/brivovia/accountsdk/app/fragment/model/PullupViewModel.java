/*
 * Builds the data for a quick-login page shown when another app pulls this one up, and acts on the
 * user's choice there. setPullupView, and setCallback if results are wanted, must be called before
 * onCreate, because onCreate reads the pull-up parameters through the view and caches them.
 * onCreate fills the icons, nickname, badge and switch label that the getters return. confirmLogin
 * hands back the stored login's ticket, while switchLogin starts a fresh login and returns its
 * ticket, or an empty one on failure.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.bean.PullupParam;
import cn.brivovia.accountsdk.app.fragment.PullUpFragment;
import cn.brivovia.accountsdk.app.stat.PullUpStat;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.base.util.CheckUtil;
import cn.brivovia.accountsdk.base.util.log.UCLog;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.library.network.stat.Page;

public class PullupViewModel extends BaseViewModel {

    /**
     * Application context taken once when the model is built and used for the package manager and
     * resources.
     */
    private final Context context = AppContextHelper.getContext().getApplicationContext();

    //纯生成的顶部图标，自己的，和拉起应用的
    private Drawable ownAppIcon, targetAppIcon;
    //副标题， xxx账号，登录
    private String nickname;

    /**
     * True when the stored login's type name equals the type the caller app asked for; it picks
     * the switch label and decides whether switchLogin sends a login_type.
     */
    private boolean sameType;
    private String switchLabel;

    private Drawable loginLabelIcon;
    private PullUpFragment.PullUpCallback callback;
    private PullUpFragment.PullupView pullupView;
    private PullupParam pullupParam;

    @Override
    protected void onCreate() {
        super.onCreate();
        PullupParam pullupParam = getPullupParam();
        // Without parameters the page is not built: the status is reported and the view, if any,
        // is closed before any field is filled, so the field getters keep returning null.
        if (pullupParam == null) {
            PullUpStat.reportPullUpStatus();
            if (pullupView != null) {
                pullupView.close();
            }
            return;
        }
        StatService.reportPageEntry(Page.PULLUP_LOGIN);

        //加载自App和目标App的图标
        try {
            PackageManager pm = context.getPackageManager();
            ownAppIcon = context.getApplicationInfo().loadIcon(pm);
            targetAppIcon = pm.getApplicationInfo(pullupParam.getPackageName(), 0).loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginInfo loginInfo = AccountContext.getInstance().getAccountController().getLoginInfo();
        //没有登录信息，不会走到拉起快速登录页面
        CheckUtil.assertTrue(
                loginInfo != null,
                "没有LoginInfo不会走到拉起快速登录页面的"
        );

        switch (loginInfo.loginType) {
            case WECHAT:
                loginLabelIcon = context.getResources().getDrawable(R.drawable.ac_login_label_wechat);
                break;
            case QQ:
                loginLabelIcon = context.getResources().getDrawable(R.drawable.ac_login_label_qq);
                break;
            default:
                loginLabelIcon = new ColorDrawable(Color.TRANSPARENT);
                break;
        }

        // Compares the enum's type name with the caller's raw string. If the stored login's type
        // name equals the caller's, the label is the fixed same-type string; any other type goes
        // through buildSwitchLabel.
        sameType = loginInfo.loginType.typeName().equals(pullupParam.getLoginType());

        if (sameType) {
            switchLabel = context.getResources().getString(R.string.ac_switch_label_when_sametype);
        } else {
            switchLabel = buildSwitchLabel();
        }

        UserProfile profile = AccountContext.getInstance().getAccountController().getUserProfile();
        // With no profile the nickname keeps its previous value, which is null for a new model.
        if (profile != null) {
            this.nickname = profile.thirdPartyNickName;
        }
    }

    /**
     * Copies the parameters from the view on first use and keeps them; a value set through
     * setPullupParam takes precedence over the view's.
     */
    private PullupParam getPullupParam() {
        if (pullupParam == null && pullupView != null) {
            pullupParam = pullupView.getPullupParam();
        }
        return pullupParam;
    }

    /**
     * Maps the caller's type string to button text: uc reuses the same-type resource string, and
     * wechat and qq get fixed texts. Any other string reaches CheckUtil.fail, and if that returns,
     * the label stays empty.
     */
    private String buildSwitchLabel() {
        PullupParam pullupParam = getPullupParam();
        String label = "";
        switch (pullupParam.getLoginType()) {
            case "uc":
                label = context.getResources().getString(R.string.ac_switch_label_when_sametype);
                break;
            case "wechat":
                label = "继续使用微信登录";
                break;
            case "qq":
                label = "继续使用QQ登录";
                break;
            default:
                CheckUtil.fail();
                break;
        }
        return label;
    }

    /**
     * Display name of the caller's type, used only in the unsupported-type toast.
     */
    private String getLoginTypeName() {
        PullupParam pullupParam = getPullupParam();
        String typeName = "";
        switch (pullupParam.getLoginType()) {
            case "uc":
                typeName = "九游";
                break;
            case "wechat":
                typeName = "微信";
                break;
            case "qq":
                typeName = "QQ";
                break;
            default:
                CheckUtil.fail();
                break;
        }
        return typeName;
    }

    public void setPullupParam(PullupParam pullupParam) {
        this.pullupParam = pullupParam;
    }

    public Drawable getOwnAppIcon() {
        return ownAppIcon;
    }

    public Drawable getTargetAppIcon() {
        return targetAppIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public Drawable getLoginLabelIcon() {
        return loginLabelIcon;
    }

    public String getSwitchLabel() {
        return switchLabel;
    }

    public void setCallback(PullUpFragment.PullUpCallback callback) {
        this.callback = callback;
    }

    public void setPullupView(PullUpFragment.PullupView pullupView) {
        this.pullupView = pullupView;
    }

    /**
     * Sends the controller's current service ticket and new-account flag to the callback; does
     * nothing when no callback is set.
     */
    public void confirmLogin() {
        LoginInfo info = AccountContext.getInstance().getAccountController().getLoginInfo();
        CheckUtil.assertTrue(info != null, "显示立即登录按钮了，不可能这时候loginInfo是空的吧");
        if (info == null) {
            return;
        }
        if (callback != null) {
            callback.onResult(info.serviceTicket, info.newAccount);
        }
    }

    public void switchLogin() {
        StatService.reportPullupEvent();
        Bundle bundle = new Bundle();
        bundle.putString("login_from", AccountContext.getInstance().getLoginFrom());
        //拉起登录，置为true
        bundle.putBoolean("switch_login", true);
        // Same type: the bundle has no login_type. Different type: the caller's type is added, and
        // if it is not UC and not both enabled and available, a toast names it and no login
        // starts.
        if (sameType) {
            UCLog.logInfo("BG-PULL-UP", "same type pullup");
        } else {
            UCLog.logInfo("BG-PULL-UP", "different type pullup");
            String peerLoginType = getPullupParam().getLoginType();
            bundle.putString("login_type", peerLoginType);
            if (!isLoginTypeSupported(peerLoginType)) {
                String msg = "暂不支持" + getLoginTypeName() + "登录";
                if (pullupView != null) {
                    pullupView.showToast(msg);
                }
                return;
            }
        }
        // Success passes the new ticket and new-account flag to the callback set by setCallback;
        // failure and cancel both pass an empty ticket with false.
        AccountContext.getInstance().getAccountController().login(bundle, new ILoginCallback() {
            @Override
            public void onLoginSuccess2(LoginInfo loginInfo) {
                UCLog.logInfo("BG-PULL-UP", "切换登录成功，Model收到消息");
                callback.onResult(loginInfo.serviceTicket, loginInfo.newAccount);
            }

            @Override
            public void onLoginFailed(String loginType, String code, int codeType) {
                UCLog.logInfo("BG-PULL-UP", "切换登录失败，Model收到消息");
                callback.onResult("", false);
            }

            @Override
            public void onLoginFailed(String msg) {
                UCLog.logInfo("BG-PULL-UP", "切换登录取消，Model收到消息");
                callback.onResult("", false);
            }
        });
    }

    /**
     * UC passes without checks; any other type must be both enabled and available in
     * AccountContext.
     */
    private boolean isLoginTypeSupported(String peerLoginType) {
        if (LoginType.UC.typeName().equals(peerLoginType)) {
            return true;
        }
        LoginType loginType = LoginType.toLoginType(peerLoginType);
        return AccountContext.getInstance().isLoginTypeEnabled(loginType)
                && AccountContext.getInstance().isLoginTypeAvailable(loginType);
    }

    public String getTitle() {
        return "九游快速登录";
    }
}
