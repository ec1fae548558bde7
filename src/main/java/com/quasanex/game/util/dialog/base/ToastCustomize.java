/*
 * Shows a timed message by inflating the subclass's layout into the activity's content view, with
 * the message set, the icon hidden, an optional tinted background and the chosen gravity. show
 * runs the optional in animator and posts dismiss after the duration. dismiss runs the optional
 * out animator before removing the view and calls the BaseLayer listeners before and after. The
 * setters return this and must be called before show, which reads them once.
 */
package com.quasanex.game.util.dialog.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A toast drawn as a view added to the activity's content for a while. Subclasses name its layout
 * and the icon and message views in it.
 */
public abstract class ToastCustomize extends BaseLayer {
    private final Activity activity;
    /**
     * Two seconds unless duration is set.
     */
    private long duration = DialogManager.ToastTime.SHORT.time();
    /**
     * Zero keeps the layout's own background, and alpha is then not applied.
     */
    private int backgroundColorRes;
    private CharSequence message;
    private float alpha = 1f;
    private int gravity = Gravity.CENTER;
    private AnimatorCreator animatorCreator;

    public ToastCustomize(Activity activity) {
        this.activity = activity;
    }

    @LayoutRes
    public abstract int setToastLayout();

    @IdRes
    public abstract int setToastLayoutIconId();

    @IdRes
    public abstract int setToastLayoutMsgId();

    public ToastCustomize duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ToastCustomize backgroundColorRes(@ColorRes int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public ToastCustomize message(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Opacity of the background, from 0 to 1; the message keeps full opacity.
     */
    public ToastCustomize alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ToastCustomize gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToastCustomize animator(AnimatorCreator animatorCreator) {
        this.animatorCreator = animatorCreator;
        return this;
    }

    public void show() {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // Inflating against the parent without attaching gives layout params from the layout's
        // root attributes, which are copied below so the gravity can be set.
        contentView = LayoutInflater.from(activity).inflate(setToastLayout(), parent, false);
        ((TextView) getView(setToastLayoutMsgId())).setText(message);
        // No icon is ever given, so its view is hidden.
        getView(setToastLayoutIconId()).setVisibility(View.GONE);
        if (backgroundColorRes != 0) {
            contentView.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
            // Only the background drawable gets the alpha, e.g. 0.5 gives (int) 127.5 = 127.
            contentView.getBackground().setAlpha((int) (alpha * 255));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentView.getLayoutParams());
        params.gravity = gravity;
        parent.addView(contentView, params);
        if (animatorCreator != null) {
            animatorCreator.createInAnimator(contentView).start();
        }
        // The automatic dismiss runs on the view's handler after duration milliseconds.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    @Override
    public void dismiss() {
        final ViewGroup parent = (ViewGroup) contentView.getParent();
        // A view no longer attached means the toast is already removed, so a later call, such as
        // the timer after a manual dismiss, does nothing.
        if (parent == null) {
            return;
        }
        notifyDismissing();
        Animator out = animatorCreator != null ? animatorCreator.createOutAnimator(contentView) : null;
        if (out == null) {
            parent.removeView(contentView);
            notifyDismissed();
            return;
        }
        // Removal and the dismissed notice wait for the out animation to end, using the parent
        // captured above.
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(contentView);
                notifyDismissed();
            }
        });
        out.start();
    }
}
