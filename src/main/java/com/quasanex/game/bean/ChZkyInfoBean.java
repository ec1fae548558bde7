package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Channel info of the stats SDK: the router target to report.
 */
public class ChZkyInfoBean {
    @SerializedName("target_url")
    private String targetUrl;

    public String getTargetUrl() {
        return targetUrl;
    }
}
