package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The app's image banner, as used by the install tips dialog: the youth Banner under the app's own
 * name.
 */
public class MBanner extends Banner {

    public MBanner(Context context) {
        this(context, null);
    }

    public MBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
