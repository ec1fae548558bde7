/*
 * Wraps a layout with a FrameLayout root holding a single BaseTabVpView, which is exposed as
 * tabVpView. mapBindings places the root in slot 0 and the tab view in slot 1, and the constructor
 * casts both. A single dirty bit drives the usual invalidate, pending and rebind cycle, with no
 * variables or observables bound.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseTabVpView;

public class FragmentCommonTabVpBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slot 1 is the only mapped child, so mapBindings is asked for 2 entries.
        viewIdMap.put(R.id.frag_common_tab_vp, 1);
    }

    @NonNull
    public final BaseTabVpView tabVpView;
    @NonNull
    private final FrameLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentCommonTabVpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.tabVpView = (BaseTabVpView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The tag is cleared because setRootTag attaches this binding to the root view right
        // after.
        this.rootLayout.setTag(null);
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
        // Ignores both arguments and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the field under the lock is what makes hasPendingBindings return false after a
        // rebind; the local copy is not read afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
