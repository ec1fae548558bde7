/*
 * Wraps an inflated layout whose root is a NestedScrollView and exposes two RecyclerViews and a
 * CollapsibleTextView as final fields, so callers can reach them without looking views up by id.
 * The static id map tells mapBindings which array slot each view goes into, and the constructor
 * casts those slots into the fields. The dirty-flag methods follow the data binding lifecycle, but
 * nothing is bound, so a rebind only clears the flag.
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

import com.quasanex.game.R;
import com.quasanex.game.view.widget.CollapsibleTextView;

public class FragmentBingoDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each value is a slot in the bindings array. Slot 0 is the root, so these start at 1, and
        // the array size of 4 passed to mapBindings is the highest slot plus one.
        viewIdMap.put(R.id.rv_images, 1);
        viewIdMap.put(R.id.collapsible_tv, 2);
        viewIdMap.put(R.id.rv_like, 3);
    }

    @NonNull
    public final CollapsibleTextView collapsibleTv;
    @NonNull
    public final RecyclerView rvImages;
    @NonNull
    public final RecyclerView rvLike;
    // views
    @NonNull
    private final NestedScrollView scrollView;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentBingoDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.collapsibleTv = (CollapsibleTextView) bindings[2];
        this.scrollView = (NestedScrollView) bindings[0];
        // Drops the tag that marked the root for mapBindings; setRootTag below then stores this
        // binding on the root view instead.
        this.scrollView.setTag(null);
        this.rvImages = (RecyclerView) bindings[1];
        this.rvLike = (RecyclerView) bindings[3];
        setRootTag(root);
        // Overwrites the initial -1 with 0x1 and schedules a rebind, so hasPendingBindings reports
        // true until executeBindings runs once.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Resetting the field to 0 is what makes hasPendingBindings return false after a
            // rebind; the copied local is not read afterwards.
            this.dirtyFlags = 0;
        }
    }
}
