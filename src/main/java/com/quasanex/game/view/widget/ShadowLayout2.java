/*
 * A FrameLayout whose only change is an elevation of 2dp, so the system draws a shadow below it.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that casts a small shadow under its content.
 */
public class ShadowLayout2 extends FrameLayout {

    public ShadowLayout2(Context context) {
        this(context, null);
    }

    public ShadowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns 2dp into pixels, e.g. 6px at density 3. ViewCompat ignores elevation on
        // versions without it.
        ViewCompat.setElevation(this, 2 * context.getResources().getDisplayMetrics().density);
    }
}
