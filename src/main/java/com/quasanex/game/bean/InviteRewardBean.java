package com.quasanex.game.bean;

/**
 * Read-only invite reward row: the registered mobile, the game name and the time.
 */
public class InviteRewardBean {
    private String reg_mobile;
    private String game_name;
    private long time;

    public String getReg_mobile() {
        return reg_mobile;
    }

    public String getGame_name() {
        return game_name;
    }

    public long getTime() {
        return time;
    }
}
