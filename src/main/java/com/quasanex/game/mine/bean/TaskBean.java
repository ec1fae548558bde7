/*
 * A Gson-filled task entry with a title, icon, message and target_url. It is read-only, and each
 * field stays null when the JSON omits it.
 */
package com.quasanex.game.mine.bean;

import com.google.gson.annotations.SerializedName;

public class TaskBean {
    private String title;
    private String icon;
    private String msg;
    @SerializedName("target_url")
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsg() {
        return msg;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
