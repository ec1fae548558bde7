/*
 * Gives typed access to a layout whose root is itself a RecyclerView, with no data variables. The
 * constructor maps that single view, stores it and queues a pass. Passes only clear the dirty
 * flags, so anything shown in the list is set up by callers through recyclerView.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class ItemTjHomeLikeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    private long dirtyFlags;
    @NonNull
    public final RecyclerView recyclerView;
    
    public ItemTjHomeLikeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // One slot: the root, found by its binding tag, with no id table needed.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 1, ItemTjHomeLikeBinding.includedLayouts, ItemTjHomeLikeBinding.sparseIntArray);
        (this.recyclerView = (RecyclerView)mapBindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending for hasPendingBindings.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every id is reported as accepted, though nothing is stored.
        return true;
    }
    
    static {
        includedLayouts = null;
        // Both tables are null, since there are no included layouts and no id-only views.
        sparseIntArray = null;
    }
}
