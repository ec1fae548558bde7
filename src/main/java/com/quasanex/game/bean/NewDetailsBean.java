package com.quasanex.game.bean;

/**
 * Holds a news article body as one content string.
 */
public class NewDetailsBean {
    private String post_content;

    public String getPost_content() {
        return post_content;
    }
}
