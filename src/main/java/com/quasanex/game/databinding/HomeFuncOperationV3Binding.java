/*
 * Binds a layout whose only bound view is its root, a BlockShowRecyclerView exposed as
 * recyclerView. With no variables, no id map and no includes, the binding's state is a single
 * dirty bit. The constructor and invalidateAll set that bit, and executeBindings clears it without
 * touching the view.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;

public class HomeFuncOperationV3Binding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    public final BlockShowRecyclerView recyclerView;

    /**
     * Nonzero while a rebind is owed; invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1L;

    public HomeFuncOperationV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // One slot, holding the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);

        this.recyclerView = (BlockShowRecyclerView) bindings[0];
        // Clears the root's lookup tag before setRootTag associates this binding with the root.
        this.recyclerView.setTag(null);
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
        // Every id is accepted and ignored, since the layout declares no variable.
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

        // Reads and zeroes the flags under the lock, which ends the pending state reported by
        // hasPendingBindings.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }


    }
}
