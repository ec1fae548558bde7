package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the account calls; auth_url is set when the user must verify on a web page.
 */
public class StatusBean {
    @SerializedName("auth_url")
    private String authUrl;

    public String getAuthUrl() {
        return authUrl;
    }
}
