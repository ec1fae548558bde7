/*
 * Wraps a layout with a NestedScrollView root and exposes four descendants: a LinearLayout, a
 * TextView, a CollapsibleTextView and a RecyclerView. The static id map assigns each view its slot
 * in the array built by mapBindings, and the constructor casts each slot to its field.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty bit, and with nothing
 * bound a rebind only clears it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.CollapsibleTextView;

public class FragmentBingoSpecialBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The slot numbers run 1 to 4 after the root at 0. Adding a view to this map also means
        // raising the array size of 5 passed to mapBindings.
        viewIdMap.put(R.id.ll_fanli, 1);
        viewIdMap.put(R.id.tv_applyFanli, 2);
        viewIdMap.put(R.id.collapsible_tv, 3);
        viewIdMap.put(R.id.rv_fuli, 4);
    }

    @NonNull
    public final CollapsibleTextView collapsibleTv;
    @NonNull
    public final LinearLayout llFanli;
    // views
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView rvFuli;
    @NonNull
    public final TextView tvApplyFanli;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentBingoSpecialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on this slot order; a view whose type differs from its cast would
        // throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.collapsibleTv = (CollapsibleTextView) bindings[3];
        this.llFanli = (LinearLayout) bindings[1];
        this.scrollView = (NestedScrollView) bindings[0];
        // The tag is cleared because setRootTag then attaches this binding to the root view.
        this.scrollView.setTag(null);
        this.rvFuli = (RecyclerView) bindings[4];
        this.tvApplyFanli = (TextView) bindings[2];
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
                // Any nonzero value counts as pending, so the initial -1 and the 0x1 set by
                // invalidateAll both report true.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * The lock is held only while the flag is swapped out, so a concurrent invalidateAll either
     * lands before the reset and is cleared, or lands after it and schedules another rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
