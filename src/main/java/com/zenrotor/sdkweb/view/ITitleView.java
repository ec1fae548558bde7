package com.zenrotor.sdkweb.view;

import android.graphics.Color;

/**
 * The title bar of a page that hosts a HuoWebView; the page sets it through the "huo" bridge.
 */
public interface ITitleView {
    void setTitleText(String title);

    void setSubTitle(String subTitle);

    void setTitleBarColor(int color);

    void setTitleVisibility(int visibility);

    default void setTitle(String title) {
        setTitleText(title);
    }

    /**
     * @param color a colour as the page writes it, e.g. "#ff8800"
     */
    default void setTitleColor(String color) {
        setTitleBarColor(Color.parseColor(color));
    }
}
