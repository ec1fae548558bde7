package com.quasanex.game.bean;

/**
 * Row that holds a single home ad image.
 */
public class TjHomeAdBean {
    private AdImage adImage;

    public AdImage getAdImage() {
        return adImage;
    }
}
