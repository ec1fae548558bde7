/*
 * A static click handler keyed by ButtonStatus codes. A logged-out user is sent to LoginActivity.
 * Otherwise the status picks one of three private handlers, and ACT_NONE or any unknown code does
 * nothing.
 */
package com.quasanex.game.view.widget.commonbutton;

import android.support.annotation.NonNull;
import android.view.View;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

public class TaskButtonHelper {
    private final static String TAG = "TaskButtonHelper";

    public static void onClick(@NonNull View v, int status) {
        LogUtil.logDebug(TAG, "点击按钮");
        // The login check comes before the switch, so a logged-out click never reaches a handler,
        // whatever the status.
        if(!LoginControl.isLogin()) {
            AppManager.startActivityByClass(v.getContext(), LoginActivity.class);
            return;
        }

        switch (status) {
            case ButtonStatus.ACT_NONE:
                break;
            case ButtonStatus.ACT_TODO:
                // 兑换
                clickExchange();
                break;
            case ButtonStatus.ACT_DONE:
                // 完成
                clickFinish();
                break;
            case ButtonStatus.ACT_GET:
                // 领取
                clickGet();
                break;
        }
    }

    private static void clickExchange() {
    }

    private static void clickFinish() {
    }

    private static void clickGet() {
    }

}
