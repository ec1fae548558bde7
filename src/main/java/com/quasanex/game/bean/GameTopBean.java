package com.quasanex.game.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The first three games of a ranking, shown in one row.
 */
public class GameTopBean {
    @SerializedName("game_list")
    private List<GameBean> gameBeanList;

    public List<GameBean> getGameBeanList() {
        return gameBeanList;
    }
}
