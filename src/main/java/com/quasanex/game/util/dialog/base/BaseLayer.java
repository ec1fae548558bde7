/*
 * Subclasses such as DialogCustomize and ToastCustomize set contentView when they show. They call
 * notifyDismissing before hiding and notifyDismissed once the layer is gone.
 */
package com.quasanex.game.util.dialog.base;

import android.animation.Animator;
import android.support.annotation.IdRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer shown over the current screen: it holds the content view, finds views in it and tells
 * its dismiss listeners when it goes away.
 */
public abstract class BaseLayer {
    protected View contentView;
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    public interface OnClickListener {
        void onClick(BaseLayer layer, View view);
    }

    public interface DataBinder {
        void bindData(BaseLayer layer);
    }

    public interface OnDismissListener {
        /**
         * Called when the layer starts to go away, before any out animation or window dismissal;
         * onDismissed follows once it is gone.
         */
        void onDismissing(BaseLayer layer);

        void onDismissed(BaseLayer layer);
    }

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    /**
     * Only valid after a subclass has set contentView; before that the call fails with a
     * NullPointerException.
     */
    public View getView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    public BaseLayer onDismissListener(OnDismissListener listener) {
        // Listeners are called in the order added; one added twice is called twice.
        dismissListeners.add(listener);
        return this;
    }

    public abstract void dismiss();

    protected void notifyDismissing() {
        for (OnDismissListener listener : dismissListeners) {
            listener.onDismissing(this);
        }
    }

    protected void notifyDismissed() {
        for (OnDismissListener listener : dismissListeners) {
            listener.onDismissed(this);
        }
    }
}
