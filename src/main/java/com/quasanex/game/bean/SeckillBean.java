package com.quasanex.game.bean;

/**
 * Title, subtitle and end time of a flash sale count-down.
 */
public class SeckillBean {
    private String title;
    private String subTitle;
    private long timeMs;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }
}
