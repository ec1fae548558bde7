/*
 * Holds direct references to a frame root, a still image and a Lottie animation view found in an
 * inflated layout that binds no variables. The constructor finds the views once through
 * mapBindings and then marks the binding dirty. After that, invalidateAll sets the shared
 * dirtyFlags field, hasPendingBindings tests it and executeBindings clears it, each under the
 * object's own lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.quasanex.game.R;

/**
 * The gift box of the invite page: its picture and its opening animation.
 */
public class ViewOpenGiftboxBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings fills the slots only from the id map and the root's
     * layout tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 3 in all.
        viewIds.put(R.id.open_giftbox_image, 1);
        viewIds.put(R.id.open_giftbox_animation, 2);
    }

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LottieAnimationView animationView;
    /**
     * Starts with every bit set, so the binding already counts as pending before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ViewOpenGiftboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The length must exceed the highest slot in viewIds, here 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootView = (FrameLayout) bindings[0];
        // Clears the tag the root carried for mapBindings, so the root's tag is free again.
        this.rootView.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.animationView = (LottieAnimationView) bindings[2];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no layout variables, so this returns false for every id and stores nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so hasPendingBindings
            // returns false once this runs; no view values are written.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
