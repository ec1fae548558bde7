package com.quasanex.game.classify.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One category tab: its title, type code, prompt, router target and whether the server marks it
 * selected.
 */
public class CategoryBean {
    private String title;
    private int type;
    private String prompt;
    private int selected;
    @SerializedName("target_url")
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getSelected() {
        return selected;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
