package com.quasanex.game.view.widget;

import android.support.annotation.IntDef;
import android.util.TypedValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the units in which Shadow sizes may be given.
 */
public class ShadowView {

    @IntDef({TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_DIP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
