package com.quasanex.game.view.widget.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The centred page is full size and the pages beside it, seen through the pager's side margins,
 * are scaled down to 85%.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = 1f - (1f - MIN_SCALE) * Math.min(1f, Math.abs(position));
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
