/*
 * Declares a chainable shadow configuration: each setter returns a Shadow, and its overloads take
 * a ShadowView.Unit code for the value's unit, ending with commit.
 */
package com.quasanex.game.view.widget;

import android.support.annotation.ColorRes;

public interface Shadow {

    Shadow setBlurRadius(float blurRadius);

    Shadow setBlurRadius(@ShadowView.Unit int unit, float blurRadius);

    Shadow setShadowRadius(float shadowRadius);

    Shadow setShadowRadius(@ShadowView.Unit int unit, float shadowRadius);

    Shadow setShadowColor(int shadowColor);

    /**
     * Takes a color resource id, whereas setShadowColor takes the color value itself.
     */
    Shadow setShadowColorRes(@ColorRes int id);

    Shadow setXOffset(float xOffset);

    Shadow setXOffset(@ShadowView.Unit int unit, float xOffset);

    Shadow setYOffset(float yOffset);

    Shadow setYOffset(@ShadowView.Unit int unit, float yOffset);

    void commit();

}
