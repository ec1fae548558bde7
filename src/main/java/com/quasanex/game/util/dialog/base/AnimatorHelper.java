package com.quasanex.game.util.dialog.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Animators of the floating button and of the toast layer.
 */
public class AnimatorHelper {

    /**
     * Slides the view back fully into sight, from wherever it is.
     */
    public static Animator createOpenAnimator(View target) {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
    }

    /**
     * Slides the view half out over the right edge and fades it to half opacity.
     */
    public static Animator createCloseAnimator(View target) {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, target.getWidth() / 2f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f));
    }

    /**
     * Fades the view in while it rises from a little below its place.
     */
    public static Animator createInAnim(View target) {
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, target.getResources().getDisplayMetrics().density * 20, 0f));
    }

    public static Animator createOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f);
    }
}
