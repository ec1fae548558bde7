/*
 * Holds login-page customisation: flags to hide password and third-party login, an icon given as a
 * URL or a resource id, and the history login types to filter. Every value can be changed through
 * a setter. @Keep stops code shrinking from removing or renaming the class and its enum.
 */
package cn.brivovia.accountsdk.app.config;

import android.support.annotation.Keep;

@Keep
public class CustomizeConfig {
    private boolean hidePwdLogin;
    private String iconUrl;
    private int iconRes;
    private boolean hideThirdPartLogin;
    private String[] filterHistoryLoginTypes;

    /**
     * The arguments come in a different order from the fields: both hide flags first, then icon
     * URL, icon resource and filter types. Mixing up the two boolean positions swaps their
     * meanings without any error.
     */
    public CustomizeConfig(boolean hidePwdLogin, boolean hideThirdPartLogin, String iconUrl, int iconRes, String[] filterHistoryLoginTypes) {
        this.hidePwdLogin = hidePwdLogin;
        this.hideThirdPartLogin = hideThirdPartLogin;
        this.iconUrl = iconUrl;
        this.iconRes = iconRes;
        // The array is stored by reference, so later edits by the caller show through the getter.
        this.filterHistoryLoginTypes = filterHistoryLoginTypes;
    }

    public boolean isHidePwdLogin() {
        return hidePwdLogin;
    }

    public void setHidePwdLogin(boolean hidePwdLogin) {
        this.hidePwdLogin = hidePwdLogin;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isHideThirdPartLogin() {
        return hideThirdPartLogin;
    }

    public void setHideThirdPartLogin(boolean hideThirdPartLogin) {
        this.hideThirdPartLogin = hideThirdPartLogin;
    }

    public String[] getFilterHistoryLoginTypes() {
        return filterHistoryLoginTypes;
    }

    public void setFilterHistoryLoginTypes(String[] filterHistoryLoginTypes) {
        this.filterHistoryLoginTypes = filterHistoryLoginTypes;
    }

    @Keep
    public enum LoginAppName {
        WECHAT("wechat"),
        QQ("qq"),
        /**
         * appName() returns these strings, which differ from the constant names; BRIVOVIA's is a
         * Chinese string.
         */
        BRIVOVIA("九游"),
        ;

        private String appName;

        LoginAppName(String appName) {
            this.appName = appName;
        }

        public String appName() {
            return appName;
        }

    }
}
