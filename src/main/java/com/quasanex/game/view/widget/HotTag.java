/*
 * Both setters turn text into a colour int with Color.parseColor, which throws
 * IllegalArgumentException on text it cannot parse.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.quasanex.game.util.DimensionUtil;

/**
 * A small tag label on a rounded background whose colours are given as "#RRGGBB" text.
 */
public class HotTag extends AppCompatTextView {

    public HotTag(Context context) {
        super(context);
    }

    public HotTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(String color) {
        GradientDrawable background = new GradientDrawable();
        // Each call builds a new drawable, with the 2dp corner radius converted to pixels for the
        // screen density.
        background.setCornerRadius(DimensionUtil.dip2px(getContext(), 2));
        background.setColor(Color.parseColor(color));
        setBackground(background);
    }

    public void setTextColor(String color) {
        // The argument is now an int, so this calls TextView's int overload and not itself.
        setTextColor(Color.parseColor(color));
    }
}
