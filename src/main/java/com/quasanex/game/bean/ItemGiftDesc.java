/*
 * Holds one labelled line of the gift details: a title and its text, both fixed when it is built.
 */
package com.quasanex.game.bean;

/**
 * One labelled line of the gift details.
 */
public class ItemGiftDesc {
    private String title;
    private String desc;

    /**
     * The only way to set the fields, since the class has no setters.
     */
    public ItemGiftDesc(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
