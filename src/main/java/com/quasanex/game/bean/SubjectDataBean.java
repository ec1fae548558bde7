/*
 * Holds a games topic: its name, description, image, count and games, all read-only as parsed.
 * Only activityId is writable, and no JSON key is mapped to it on purpose; it carries the id of
 * the activity that opened the topic.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;
import com.quasanex.game.home.bean.GameDataBean;

import java.util.List;

/**
 * A topic of games: name, description, image and its games. activityId is set by the caller that
 * opened it.
 */
public class SubjectDataBean {
    private String topic_name;
    private String topic_desc;
    private String image;
    private int count;
    private List<GameDataBean> game_list;
    /**
     * An int flag mapped from the key "playing_game_list_flag".
     */
    @SerializedName("playing_game_list_flag")
    private int playingGameListFlag;
    /**
     * Starts at 0 until a caller sets it.
     */
    private int activityId;

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public List<GameDataBean> getGame_list() {
        return game_list;
    }

    public int getPlayingGameListFlag() {
        return playingGameListFlag;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
