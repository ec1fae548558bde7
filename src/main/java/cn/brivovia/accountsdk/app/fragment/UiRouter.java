/*
 * Maps page tags to fragment classes and opens screens. startLogin looks up the main login
 * fragment and launches it in AccountMainActivity with the caller's params and result callback.
 * openWebPage starts WebActivity from the application context.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.uikit.fragment.BaseFragment;
import cn.brivovia.accountsdk.app.uikit.fragment.IResultListener;
import cn.brivovia.accountsdk.base.adapter.AppContextHelper;
import cn.brivovia.accountsdk.core.stat.StatService;
import cn.brivovia.accountsdk.webview.ui.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class UiRouter {

    /**
     * Filled once in the static block with three tag-to-fragment entries. In this class only
     * TAG_MAIN_LOGIN is looked up.
     */
    private static Map<String, Class<? extends BaseFragment>> routes = new HashMap<>(4);

    static {

        // 登录入口页
        routes.put(Pages.TAG_MAIN_LOGIN, MainLoginFragment.class);

        // 用户补充信息页
        routes.put(Pages.TAG_UPDATE_USER, UserProfileFragment.class);

        // 用户补充信息页（弹窗形式）
        routes.put(Pages.TAG_UPDATE_LOGIN_USER, UserProfileDialogFragment.class);
    }

    /**
     * The Context overload goes through launchFromContext, while the Activity overload below uses
     * launchFromActivity. Both pass params and callback through unchanged.
     */
    public static void startLogin(@NonNull Context context, @Nullable Bundle params, IResultListener.ICallback callback) {
        AccountMainActivity.launchFromContext(context, routes.get(Pages.TAG_MAIN_LOGIN), params, callback);
    }

    public static void startLogin(@NonNull Activity activity, @Nullable Bundle params, IResultListener.ICallback callback) {
        AccountMainActivity.launchFromActivity(activity, routes.get(Pages.TAG_MAIN_LOGIN), params, callback);
    }

    /**
     * The tags are private, so only UiRouter can use them as route keys.
     */
    public static class Pages {


        /**
         * 登陆首页的 TAG
         */
        private static final String TAG_MAIN_LOGIN = "p_login_main";

        /**
         * 修改用户信息的TAG
         */
        private static final String TAG_UPDATE_USER = "p_update_user";

        /**
         * 修改用户信息的TAG（弹窗形式）
         */
        private static final String TAG_UPDATE_LOGIN_USER = "p_update_user_dialog";
    }

    public static void openWebPage(String title, boolean cancelable, String url) {
        Intent intent = new Intent(AppContextHelper.getContext(), WebActivity.class);
        intent.putExtra("_url", url);
        intent.putExtra("close_by_back_key", true);
        intent.putExtra("show_top_bar", true);
        intent.putExtra("cancelable", cancelable);

        intent.putExtra("view_title", title);

        // NEW_TASK is needed because the intent starts from the application context rather than an
        // Activity, and Android refuses such a start without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContextHelper.getContext().startActivity(intent);
            // The status is reported only after startActivity returns without throwing.
            StatService.reportSdkStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
