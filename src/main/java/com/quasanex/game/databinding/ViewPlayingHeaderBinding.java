/*
 * Wraps a layout whose only referenced view is its LinearLayout root, with no ids mapped and no
 * variables. The constructor keeps the root and marks the binding dirty. executeBindings then
 * clears the dirty flag, and hasPendingBindings reads it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.quasanex.game.R;

/**
 * The static header row of the "playing" page.
 */
public class ViewPlayingHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Stays empty, because the static block adds no entries, so only the root is mapped.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ViewPlayingHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 1 holds only slot 0, the root found by its layout tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works here, since the flag is only ever tested against zero.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings uses to clear the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flag is the whole effect; no view is updated.
            this.dirtyFlags = 0;
        }
    }
}
