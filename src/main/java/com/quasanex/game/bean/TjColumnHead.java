package com.quasanex.game.bean;

/**
 * Column header row; isMarginTop tells whether a top margin is added.
 */
public class TjColumnHead {
    public boolean isMarginTop;
}
