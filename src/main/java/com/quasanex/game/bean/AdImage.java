package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An ad image or text link of the recommend page: what it opens (game, topic or url) and what it
 * shows.
 */
public class AdImage extends ZkyBaseBean {
    private String type_name;
    private int target_id;
    private String topic_name;
    private String name;
    private String image;
    private String icon;
    private String desc;
    private String url;
    @SerializedName("game_bean")
    private GameBean gameBean;

    public String getType_name() {
        return type_name;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public GameBean getGameBean() {
        return gameBean;
    }
}
