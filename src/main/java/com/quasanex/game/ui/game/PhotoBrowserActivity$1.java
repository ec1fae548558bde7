package com.quasanex.game.ui.game;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Removes itself on the first pre-draw and resumes the activity's postponed enter transition,
 * returning true so the frame draws.
 */
class PhotoBrowserActivity$1 implements ViewTreeObserver.OnPreDrawListener {
    View view;
    PhotoBrowserActivity activity;

    @Override
    public boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.startPostponedEnterTransition();
        return true;
    }
}
