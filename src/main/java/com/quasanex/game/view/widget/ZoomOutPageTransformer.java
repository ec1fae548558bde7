package com.quasanex.game.view.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they move away from the centre, down to 85% size and half opacity.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Before the pager has a width, ViewPager reports the position as 0/0.
        if (Float.isNaN(position)) {
            return;
        }
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // The shrunk page is moved back towards the centre, so the gap between pages stays small.
        float horizontalMargin = page.getWidth() * (1f - scale) / 2;
        page.setTranslationX(position < 0 ? horizontalMargin : -horizontalMargin);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
