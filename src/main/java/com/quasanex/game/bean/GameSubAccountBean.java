package com.quasanex.game.bean;

/**
 * A sub-account of a game: its nickname and its numeric member id, read-only.
 */
public class GameSubAccountBean {
    private String nickname;
    private int mg_mem_id;

    public String getNickname() {
        return nickname;
    }

    public int getMg_mem_id() {
        return mg_mem_id;
    }
}
