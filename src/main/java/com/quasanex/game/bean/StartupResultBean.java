/*
 * Carries the start-up reply, mapped by Gson. It holds URL settings, DNS hosts, about info, update
 * state, user token, help info, share data, popup flag, home modules and splash image. Every field
 * is read-only, so a caller reads the values once the reply is parsed. Any part the server leaves
 * out reads as null, or as 0 for is_popup.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;
import com.quasanex.game.home.bean.BaseModuleBean;

/**
 * Reply of app/app/appinit: the server-side settings read at start-up.
 */
public class StartupResultBean {
    @SerializedName("url_cfg")
    private UrlCfgBean urlCfgBean;
    /**
     * An array of host names, not a List.
     */
    @SerializedName("dns_hosts")
    private String[] dnsHosts;
    @SerializedName("about")
    private AboutBean aboutBean;
    private UpdateInfo up_info;
    private String user_token;
    private HelpInfoBean help;
    private ShareDetail share_data;
    /**
     * Popup flag kept as an int, not a boolean.
     */
    private int is_popup;
    /**
     * Home modules arrive under the JSON key "module" as a BaseModuleBean array.
     */
    @SerializedName("module")
    private BaseModuleBean[] moduleBean;
    private SplashInfo splash;

    public UrlCfgBean getUrlCfgBean() {
        return urlCfgBean;
    }

    public String[] getDnsHosts() {
        return dnsHosts;
    }

    public AboutBean getAboutBean() {
        return aboutBean;
    }

    public UpdateInfo getUp_info() {
        return up_info;
    }

    public String getUser_token() {
        return user_token;
    }

    public HelpInfoBean getHelp() {
        return help;
    }

    public ShareDetail getShare_data() {
        return share_data;
    }

    public int getIs_popup() {
        return is_popup;
    }

    public BaseModuleBean[] getModuleBean() {
        return moduleBean;
    }

    public SplashInfo getSplash() {
        return splash;
    }

    /**
     * Only the splash image address.
     */
    public static class SplashInfo {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * Update state: up_status "0" means no update; afu_upgrade_info is set for an upgrade package.
     */
    public static class UpdateInfo {
        @SerializedName("up_status")
        private String upStatus;
        /**
         * Typed as Object, so Gson keeps the structure it parses for this key without a dedicated
         * class.
         */
        @SerializedName("afu_upgrade_info")
        private Object afuUpgradeInfo;
        private String version;
        private String url;

        public String getUpStatus() {
            return upStatus;
        }

        public Object getAfuUpgradeInfo() {
            return afuUpgradeInfo;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
