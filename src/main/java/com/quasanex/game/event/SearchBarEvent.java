package com.quasanex.game.event;

/**
 * Default search key and its level for the search bar.
 */
public class SearchBarEvent {
    private String key;
    private int level;

    public SearchBarEvent(String key, int level) {
        this.key = key;
        this.level = level;
    }

    public String getKey() {
        return key;
    }
}
