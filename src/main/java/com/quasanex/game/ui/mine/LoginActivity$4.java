/*
 * Observes the login result: a non-null LoginResultBean registers the phone number as the JPush
 * alias and closes the login screen, while a null value leaves the screen open.
 */
package com.quasanex.game.ui.mine;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.quasanex.game.bean.LoginResultBean;

class LoginActivity$4 implements Observer {
    final LoginActivity activity;
    /**
     * The phone as trimmed at the moment submit was clicked; it is not re-read when the result
     * arrives.
     */
    final String phone;

    LoginActivity$4(LoginActivity loginActivity, String str) {
        this.activity = loginActivity;
        this.phone = str;
    }

    @Override
    public void onChanged(@Nullable Object obj) {
        // Unchecked cast: any value other than null or a LoginResultBean throws
        // ClassCastException.
        LoginResultBean loginResultBean = (LoginResultBean) obj;
        if (loginResultBean != null) {
            //极光推送绑定别名
            JPushInterface.setAlias(this.activity.getApplicationContext(), 1, this.phone);
            this.activity.finish();
        }
    }
}
