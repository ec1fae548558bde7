/*
 * Public login-type enum that mirrors the core LoginType, with conversions both ways and a lookup
 * of the core type name. All three mappings pair PHONE_NUMBER_AUTH with MOBILE_AUTH and the other
 * constants by the same name, and fall back to UC.
 */
package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.core.model.LoginType;

public enum AccountLoginType {
    UC,
    PHONE,
    ST,
    PULLUP,
    WECHAT,
    QQ,
    PHONE_NUMBER_AUTH,
    ;


    public String typeName() {
        if (this == PHONE) {
            return LoginType.PHONE.typeName();
        } else if (this == ST) {
            return LoginType.ST.typeName();
        } else if (this == PULLUP) {
            return LoginType.PULLUP.typeName();
        } else if (this == WECHAT) {
            return LoginType.WECHAT.typeName();
        } else if (this == QQ) {
            return LoginType.QQ.typeName();
        } else if (this == PHONE_NUMBER_AUTH) {
            return LoginType.MOBILE_AUTH.typeName();
        }

        // UC, and any constant not tested above, takes the core UC name.
        return LoginType.UC.typeName();
    }


    public static LoginType toLoginType(AccountLoginType type) {
        // Switching on a null argument throws NullPointerException. For every constant,
        // toType(toLoginType(x)) returns x; for example, PHONE_NUMBER_AUTH goes to MOBILE_AUTH and
        // back.
        switch (type) {
            case ST:
                return LoginType.ST;
            case PHONE:
                return LoginType.PHONE;
            case PULLUP:
                return LoginType.PULLUP;
            case WECHAT:
                return LoginType.WECHAT;
            case QQ:
                return LoginType.QQ;
            case PHONE_NUMBER_AUTH:
                return LoginType.MOBILE_AUTH;
            case UC:
            default:
                return LoginType.UC;
        }
    }


    public static AccountLoginType toType(LoginType loginType) {
        switch (loginType) {
            case ST:
                return ST;
            case PHONE:
                return PHONE;
            case PULLUP:
                return PULLUP;
            case WECHAT:
                return WECHAT;
            case QQ:
                return QQ;
            case MOBILE_AUTH:
                return PHONE_NUMBER_AUTH;
            case UC:
            // Core types with no public counterpart are reported as UC.
            default:
                return UC;
        }
    }
}
