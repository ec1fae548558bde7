/*
 * Wraps a layout whose NestedScrollView root holds a SwipeRefreshLayout and a RecyclerView,
 * exposing those two as public fields. mapBindings places each view at the slot the static id map
 * gives it, and the constructor casts the slots. A single dirty bit is set by invalidateAll and
 * cleared by executeBindings; no variables or observables take part.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.R;

public class FragmentBingoJiaoyiBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 and 2 follow the root at slot 0, so the constructor asks mapBindings for an
        // array of 3.
        viewIdMap.put(R.id.refresh, 1);
        viewIdMap.put(R.id.rv_content, 2);
    }

    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final RecyclerView rvContent;
    // views
    @NonNull
    private final NestedScrollView scrollView;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentBingoJiaoyiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.scrollView = (NestedScrollView) bindings[0];
        // The root's tag is cleared here because setRootTag attaches this binding to the root view
        // just after.
        this.scrollView.setTag(null);
        this.refresh = (SwipeRefreshLayout) bindings[1];
        this.rvContent = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, since this binding tracks no observed fields, so any nonzero
            // value simply means a rebind is due.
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
        boolean variableSet = true;
        // The id and value are ignored and true is returned for every call.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
