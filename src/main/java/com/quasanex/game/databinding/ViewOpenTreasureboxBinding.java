/*
 * Gives typed access to an image view and a Lottie animation view of an inflated layout that binds
 * no variables. Creating it maps the views once and marks it dirty, which schedules a rebind.
 * executeBindings then only clears dirtyFlags, the one piece of state it shares with invalidateAll
 * and hasPendingBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import com.quasanex.game.R;

/**
 * Binding of the treasure box opening view: the box image and its animation.
 */
public class ViewOpenTreasureboxBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LottieAnimationView animationView;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.image_view, 1);
        viewIdMap.put(R.id.animation_view, 2);
    }

    public ViewOpenTreasureboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Set before mapping, so the binding reports pending work from the very start.
        this.dirtyFlags = -1L;
        // Slot 0 is the root, and slots 1 and 2 follow viewIdMap, so the array needs length 3.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.imageView = (ImageView) bindings[1];
        this.animationView = (LottieAnimationView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variable id.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags, so hasPendingBindings turns false; this layout has no
            // expressions to apply.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever asks for a rebind.
        return false;
    }
}
