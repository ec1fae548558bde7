package com.quasanex.game.bean;

/**
 * Read-only row of a user who shared: username, game name and creation time.
 */
public class ShareUserListBean {
    private String username;
    private String gamename;
    private long create_time;

    public String getUsername() {
        return username;
    }

    public String getGamename() {
        return gamename;
    }

    public long getCreate_time() {
        return create_time;
    }
}
