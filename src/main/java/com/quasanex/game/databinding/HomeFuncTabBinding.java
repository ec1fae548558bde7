/*
 * Binds a layout consisting only of a LinearLayout root, exposed as linearLayout. There are no
 * variables or child views to bind. The constructor and invalidateAll set one dirty bit, and
 * executeBindings clears it, which is all hasPendingBindings reflects.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class HomeFuncTabBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * The initial -1 is replaced by 1 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public HomeFuncTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // One slot for the root, since there is neither an id map nor any include.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);

        this.linearLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on it.
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

    return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0L;

        // The lock ensures a concurrent invalidateAll is either consumed by this reset or left
        // pending after it.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }


    }
}
