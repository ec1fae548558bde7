/*
 * Binding for a layout whose root is a single sign-in view and which binds no data. The
 * constructor takes the root from its tag, clears the tag and marks the binding dirty.
 * executeBindings only clears pendingFlags, since there are no values to write.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.tasks.signin.TaskSignInView;

public class TaskSigninBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long pendingFlags = -1L;
    @NonNull
    public final TaskSignInView signInView;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    public TaskSigninBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field ids: no observables are tracked.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);
        // Slot 0 is the root itself, so signInView and the root view are the same object.
        this.signInView = (TaskSignInView) bindings[0];
        this.signInView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used; it stays set until the next executeBindings clears it.
            this.pendingFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass runs, and again after each
            // invalidateAll.
            if (this.pendingFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
