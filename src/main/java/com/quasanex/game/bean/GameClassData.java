package com.quasanex.game.bean;

import java.util.List;

/**
 * Wraps the list of game classes that the class menu shows.
 */
public class GameClassData {
    private List<GameClassify> list;

    public List<GameClassify> getList() {
        return list;
    }
}
