package com.quasanex.game.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stars showing a score given in whole stars, from 0 to 5.
 */
public class StarRatingBar extends StarRatingView {

    public StarRatingBar(Context context) {
        super(context);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatingStar(int stars) {
        setRate(stars * 2);
    }
}
