package com.quasanex.game.bean;

/**
 * Unread message count (app/user/msg/count); MainActivity shows it on the search bar.
 */
public class MessageCount {
    private int count;

    public int getCount() {
        return count;
    }
}
