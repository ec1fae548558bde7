/*
 * Names the login screens, each with a short string form. toLoginViewType parses that string back,
 * and toPage maps each type to its statistics Page.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.text.TextUtils;

import cn.brivovia.accountsdk.library.network.stat.Page;

/**
 * 登录的页面类型
 */
public enum LoginViewType {
    PHONE("phone"),
    PASSWORD("passwd"),
    HISTORY("history"),
    PULLUP("pullup"),
    MOBILE_AUTH("mobile_auth");

    private String typeName;

    LoginViewType(String typeName) {
        this.typeName = typeName;
    }

    public String typeName() {
        return typeName;
    }

    public static Page toPage(LoginViewType type) {
        switch (type) {
            case PHONE:
                return Page.SMS_LOGIN;
            case PASSWORD:
                return Page.PASSWD_LOGIN;
            case HISTORY:
                return Page.HISTORY_QUICK_LOGIN;
            case PULLUP:
                return Page.PULLUP_LOGIN;
            case MOBILE_AUTH:
                return Page.MOBILE_AUTH;
        }
        return null;
    }

    /**
     * 字符串 转 显示类型
     */
    public static LoginViewType toLoginViewType(String typeName) {
        // Only the password, history and pull-up strings are recognised. Any other value,
        // including null, "phone" and "mobile_auth", gives PHONE.
        if (TextUtils.equals(PASSWORD.typeName, typeName)) {
            return PASSWORD;
        } else if (TextUtils.equals(HISTORY.typeName, typeName)) {
            return HISTORY;
        } else if (TextUtils.equals(PULLUP.typeName, typeName)) {
            return PULLUP;
        }
        return PHONE;
    }
}
