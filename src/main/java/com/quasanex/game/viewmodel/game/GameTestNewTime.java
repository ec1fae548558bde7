package com.quasanex.game.viewmodel.game;

/**
 * The date heading of a group of game servers.
 */
public class GameTestNewTime {
    private String newTime;

    public String getNewTime() {
        return newTime;
    }
}
