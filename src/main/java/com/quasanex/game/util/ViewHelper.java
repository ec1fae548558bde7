package com.quasanex.game.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets sizes, margins and padding of views from code.
 */
public class ViewHelper {
    /**
     * Width in pixels of the design that setViewSize sizes are taken from.
     */
    private static final int DESIGN_WIDTH = 750;

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Sets the layout size in pixels; MATCH_PARENT and WRAP_CONTENT are allowed.
     */
    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Sets a size given in pixels of the 750-wide design, scaled to the screen width, e.g. 750 x
     * 300 on a 1080 screen gives 1080 x 432. MATCH_PARENT and WRAP_CONTENT are kept.
     */
    public static void setViewSize(View view, int designWidth, int designHeight) {
        int screenWidth = DimensionUtil.getScreenWidth(view.getContext());
        setSize(view, designWidth < 0 ? designWidth : designWidth * screenWidth / DESIGN_WIDTH,
                designHeight < 0 ? designHeight : designHeight * screenWidth / DESIGN_WIDTH);
    }
}
