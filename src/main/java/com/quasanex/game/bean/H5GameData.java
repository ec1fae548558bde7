/*
 * Holds an H5 games topic: its name and the games in it.
 */
package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A topic of H5 games.
 */
public class H5GameData {
    @SerializedName("topic_name")
    private String topicName;
    /**
     * This field has no SerializedName, so Gson maps it from the key "game_list" by its field
     * name. Its getter is named getGameList.
     */
    private List<GameBean> game_list;

    public List<GameBean> getGameList() {
        return game_list;
    }

    public void setGame_list(List<GameBean> game_list) {
        this.game_list = game_list;
    }

    public String getTopicName() {
        return topicName;
    }
}
