/*
 * Handles the response to a login SMS request. Any StatusBean result has its auth URL logged. A
 * non-empty URL opens the auth web page for result with request code 1002, which
 * LoginActivity.onActivityResult handles.
 */
package com.quasanex.game.ui.mine;

import com.quasanex.game.bean.StatusBean;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.viewmodel.mine.RegisterViewModel;

class LoginActivity$3 implements RegisterViewModel.ISmsCallBack {

    final LoginActivity activity;
    LoginActivity$3(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResult(Object data) {
        if ((data != null) && (data instanceof StatusBean)) {
            StatusBean statusBean = (StatusBean) data;
            LogUtil.logDebug(activity.getClass().getSimpleName(), "auth url = " + statusBean.getAuthUrl());
            // A null or empty URL ends the flow here, with no page opened.
            if (statusBean.getAuthUrl() != null && !"".equals(statusBean.getAuthUrl())) {
                LoginActivity.startPkWebView(activity, statusBean.getAuthUrl(), 1002);
            }


        }
    }
}
