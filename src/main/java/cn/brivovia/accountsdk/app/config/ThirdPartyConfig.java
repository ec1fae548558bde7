/*
 * Holds the credentials for one third-party login, keyed by core login type; it stays off until
 * enabled is set to true.
 */
package cn.brivovia.accountsdk.app.config;

import cn.brivovia.accountsdk.app.callback.AccountLoginType;
import cn.brivovia.accountsdk.core.model.LoginType;

public class ThirdPartyConfig {
    public final LoginType loginType;
    public final String appKey;
    public final String appSecret;
    public boolean enabled = false;

    public ThirdPartyConfig(AccountLoginType type, String appKey, String appSecret) {
        // Converted to the core type; a null type throws NullPointerException in the switch.
        this.loginType = AccountLoginType.toLoginType(type);
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

}
