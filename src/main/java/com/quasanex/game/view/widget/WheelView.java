package com.quasanex.game.view.widget;

/**
 * The date wheel; its log tag is shared by the date checks.
 */
public class WheelView {
    public static final String TAG = "WheelView";
}
