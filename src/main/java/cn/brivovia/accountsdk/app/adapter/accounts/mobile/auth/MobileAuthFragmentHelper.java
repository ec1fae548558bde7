/*
 * Builds the page's arguments and hands them to AccountMainActivity with MobileAuthFragment as the
 * first screen.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.fragment.LoginViewType;
import cn.brivovia.accountsdk.app.fragment.thirdparty.MobileAuthFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;

/**
 * Opens the one-tap mobile login page with the arguments MobileAuthFragment reads.
 */
public class MobileAuthFragmentHelper {

    public static void startLogin(LoginViewType viewType, boolean bindMode, boolean autoLogin, IResultListener.ICallback callback) {
        Bundle args = new Bundle();
        args.putSerializable("view_type", viewType);
        // bindMode picks the page variant: mobile_auth_bind when true, mobile_auth_login when
        // false.
        args.putString("mobile_auth_view_type", bindMode ? "mobile_auth_bind" : "mobile_auth_login");
        args.putBoolean("autoLogin", autoLogin);
        // Records when the request was made, in epoch milliseconds.
        args.putLong("startTime", System.currentTimeMillis());
        // launchFromContext parks the callback for the fragment to pick up.
        AccountMainActivity.launchFromContext(AppContextHelper.getContext(), MobileAuthFragment.class, args, callback);
    }
}
