/*
 * Binds a layout whose root view is a BlockShowRecyclerView and exposes that root as recyclerView.
 * The layout has no variables or observed fields, so the bind cycle is only a pending flag. The
 * constructor and invalidateAll set the flag, requestRebind schedules a pass, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;

public class HomeFuncHotcollectionV3Binding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    public final BlockShowRecyclerView recyclerView;

    /**
     * Pending-rebind bits, where any nonzero value means a rebind is owed. invalidateAll in the
     * constructor replaces the initial -1 with 1.
     */
    private long dirtyFlags = -1L;

    public HomeFuncHotcollectionV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // A count of 1 gives a one-slot array holding only the root at index 0, because there are
        // no includes and no id map to look up.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);

        this.recyclerView = (BlockShowRecyclerView) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on
        // the root view.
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
        // Returns true for any id, because there is no variable field to assign.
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

        // Copying and zeroing happen under the same lock invalidateAll uses, so hasPendingBindings
        // returns false after this pass until the next invalidation.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }


    }
}
