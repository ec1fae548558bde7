package com.quasanex.game.bean;

/**
 * A topic's id and name; the id is a String.
 */
public class SpecialTitleBean {
    private String topic_id;
    private String topic_name;

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }
}
