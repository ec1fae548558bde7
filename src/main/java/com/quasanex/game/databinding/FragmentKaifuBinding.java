/*
 * Binds the open-server page, whose root includes the shared tab-and-pager layout. mapBindings
 * fills three slots: the root, the included layout's child binding in slot 1, and the content area
 * found by id in slot 2. With no variables of its own, this binding's work is to keep the included
 * child in step. Invalidation and the pending check reach into the child, and executeBindings runs
 * the child's bindings after clearing the local flag.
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
 * Binding of the open-server page: the tab strip and pager, and the content area under them.
 */
public class FragmentKaifuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final IncludeCommonVpBinding commonVpBinding;
    @NonNull
    public final LinearLayout contentLayout;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The include sits directly under the root, in slot 0, and its binding lands in slot 1.
        includedLayouts.setIncludes(0, new String[]{"include_common_vp"}, new int[]{1}, new int[]{R.layout.include_common_vp});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.content_layout, 2);
    }

    public FragmentKaifuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set until the constructor's invalidateAll replaces the value with 1.
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.commonVpBinding = (IncludeCommonVpBinding) bindings[1];
        // Routes the child's rebind requests through this binding, so the child binds during this
        // binding's pass.
        this.setContainedBinding(this.commonVpBinding);
        this.contentLayout = (LinearLayout) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The child is invalidated first, so its full refresh belongs to the pass this call
        // schedules.
        this.commonVpBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included child still has some.
        return this.commonVpBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the child's pending bindings within this pass, after the local flag has been
        // cleared.
        executeBindingsOn(this.commonVpBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
