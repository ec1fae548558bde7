/*
 * Singleton that shows the privacy-policy dialog and keeps the user's choice in SharedPreferences
 * via SPUtils, as JSON under SpUserPrivacyPolicyWin. showPrivacyPolicyWindow builds a dialog that
 * touch-outside and Back cannot cancel. Its binder fills mBaseLayer and links two phrases that
 * call gotoPolicyDetailsPage. The agree button marks the stored bean as agreed. The close button
 * empties the welfare data, clears this object and exits the app. Each step reports an event
 * through FloatingFunTags under module type 2011.
 */
package com.quasanex.game.floating;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.floating.bean.FloatingBean;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.util.dialog.base.DialogCustomize;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户隐私政策悬浮框
 */
@Keep
public class PolicyFloatingView {

    /**
     * Volatile so the double-checked locking in getInstance cannot hand out a partly built object;
     * after clear it is null again and the next getInstance makes a new one.
     */
    private volatile static PolicyFloatingView mPolicyFloatingView;
    /**
     * Package-private so the dialog binder can set it; null until the first bind and again after
     * clear.
     */
    BaseLayer mBaseLayer;

    /**
     * A null argument to showPrivacyPolicyWindow leaves the earlier value in place; only clear
     * resets it.
     */
    private static AdFloatingDataBean mAdFloatingDataBean;

    private PolicyFloatingView() {
    }

    public static PolicyFloatingView getInstance() {
        if (mPolicyFloatingView == null) {
            synchronized (PolicyFloatingView.class) {
                if (mPolicyFloatingView == null) {
                    mPolicyFloatingView = new PolicyFloatingView();
                }
            }
        }
        return mPolicyFloatingView;
    }

    /**
     * 保证资源释放
     */
    public void clear() {
        mAdFloatingDataBean = null;
        mBaseLayer = null;
        mPolicyFloatingView = null;
    }

    /**
     * 获取本地保存用户隐私协议数据
     */
    public FloatingBean getLocalUserPolicyData() {
        FloatingBean bean = null;
        try {
            String json = SPUtils.getInstance().getString("SpUserPrivacyPolicyWin", null);
            // A missing key gives a null string, for which Gson returns null; malformed JSON
            // throws, is logged and also ends as null.
            bean = new Gson().fromJson(json, FloatingBean.class);
        } catch (Exception e) {
            LogUtil.logDebug("LocalUserPolicy", e.getMessage());
        }
        return bean;
    }

    /**
     * 缓存数据到本地
     */
    public void putToLocalUserPolicyData(FloatingBean userPolicy) {
        String json = new Gson().toJson(userPolicy);
        SPUtils.getInstance().put("SpUserPrivacyPolicyWin", json);
    }

    /**
     * 显示隐私协议
     */
    public void showPrivacyPolicyWindow(final Context context, AdFloatingDataBean floatingDataBean) {
        if (floatingDataBean != null) mAdFloatingDataBean = floatingDataBean;
        // Dismissing the previous layer keeps a repeated call from stacking a second dialog over
        // the first.
        if (mBaseLayer != null) mBaseLayer.dismiss();

        DialogCustomize.Builder builder = DialogFactory.getZkyDialogBuilder(context);
        builder.contentView(R.layout.user_policy_float);
        builder.cancelableOnTouchOutside(false);//是否触屏取消
        builder.cancelableOnClickKeyBack(false);//是否点击返回键取消
        builder.setBinderData(new PolicyFloatingView$3(this, context)).setClickToDismiss(new BaseLayer.OnClickListener() {

            @Override
            public void onClick(final BaseLayer baseLayer, final View v) {
                //不同意游戏退出
                resetNewUserWelfareLocalData();

                clear();

                FloatingFunTags.reportModuleWithKey(context, FloatingFunTags.findModuleByType("2011"), "2", "policy-window:exit");
                AppManager.getInstance().exitApp();
            }
        }, R.id.policy_btn_close).setClickToDismiss(new BaseLayer.OnClickListener() {

            @Override
            public void onClick(BaseLayer baseLayer, View v) {
                //同意
                FloatingBean userPolicyData = getLocalUserPolicyData();
                // With nothing stored, or stored JSON that failed to parse, no agreement is saved
                // and only the report below is sent.
                if (userPolicyData != null) {
                    userPolicyData.setAgreed(true);
                    putToLocalUserPolicyData(userPolicyData);
                }
                FloatingFunTags.reportModuleWithKey(context, FloatingFunTags.findModuleByType("2011"), "1", "policy-window:agree");
            }
        }, R.id.policy_btn_agree);

        builder.show(false);
        FloatingFunTags.reportModuleById(context, FloatingFunTags.findModuleByType("2011"), "policy-window");
    }

    private void resetNewUserWelfareLocalData() {
        // Writes only when the stored value is non-empty; the debug log then shows the value after
        // the reset.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("SpNewUserWelfareWin", ""))) {
            SPUtils.getInstance().put("SpNewUserWelfareWin", "");
        }
        LogUtil.logDebug("resetNewUserWelfareLocalData ", SPUtils.getInstance().getString("SpNewUserWelfareWin", ""));
    }

    final void gotoPolicyDetailsPage(Context context, String title, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("url", NetworkApi.policy_privacy_statement);
        bundle.putString("title", title);
        bundle.putBoolean("showTitle", true);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("type", type);
        // The cast is needed because putSerializable takes a Serializable, which HashMap is and
        // Map is not; the page gets the type under url_params.
        bundle.putSerializable("url_params", (HashMap) mapParams);
        AppManager.readyGo(context, WebViewActivity.class, bundle);
        FloatingFunTags.reportModuleById(context, FloatingFunTags.findModuleByType("2011"), "policy-window:goPolicyDetailsPage");
    }

}
