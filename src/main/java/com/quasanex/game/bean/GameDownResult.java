/*
 * Holds a download count, a download URL and an is_web integer, filled from JSON keys matching the
 * field names; down_cnt is an int here, while GameBean keeps its own as a long.
 */
package com.quasanex.game.bean;

public class GameDownResult {
    private int down_cnt;
    private String down_url;
    private int is_web;

    public int getIs_web() {
        return is_web;
    }

    public void setIs_web(int is_web) {
        this.is_web = is_web;
    }

    public int getDown_cnt() {
        return down_cnt;
    }

    public void setDown_cnt(int down_cnt) {
        this.down_cnt = down_cnt;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
