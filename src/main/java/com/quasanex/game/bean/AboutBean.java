/*
 * Holds two strings that Gson fills from the JSON keys kefu_mobile and kefu_weixin, exposed
 * through plain getters and setters that do no checks.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

public class AboutBean {
    @SerializedName("kefu_mobile")
    private String kefuMobile;
    @SerializedName("kefu_weixin")
    private String kefuWeixin;

    public String getKefuMobile() {
        return kefuMobile;
    }

    public void setKefuMobile(String kefuMobile) {
        this.kefuMobile = kefuMobile;
    }

    public String getKefuWeixin() {
        return kefuWeixin;
    }

    public void setKefuWeixin(String kefuWeixin) {
        this.kefuWeixin = kefuWeixin;
    }
}
