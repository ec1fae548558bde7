package com.quasanex.game.bean;

/**
 * Read-only comment row: author icon and name, text, star count, like flag and creation time, with
 * no setters or checks.
 */
public class Comment {
    private int id;
    private String icon;
    private String full_name;
    private String content;
    private int star_cnt;
    /**
     * Like state kept as an int flag, not a boolean.
     */
    private int is_like;
    private long create_time;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getContent() {
        return content;
    }

    public int getStar_cnt() {
        return star_cnt;
    }

    public int getIs_like() {
        return is_like;
    }

    public long getCreate_time() {
        return create_time;
    }
}
