package com.quasanex.game.bean;

/**
 * Read-only news item: news id, title and the id of its game.
 */
public class NewsBean {
    private int news_id;
    private String title;
    private int game_id;

    public int getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public int getGame_id() {
        return game_id;
    }
}
