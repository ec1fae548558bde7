/*
 * Wraps a layout whose root is itself a SwipeRefreshLayout holding one RecyclerView. Both are
 * exposed as public fields, so there is no separate private root field. mapBindings puts the root
 * in slot 0 and the list in slot 1. The dirty-flag methods keep the binding lifecycle without
 * binding any data.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.R;

public class FragmentCommonSrvBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Only the list needs an id mapping; the root is always slot 0, so the array size is 2.
        viewIdMap.put(R.id.frg_common_rv, 1);
    }

    @NonNull
    public final RecyclerView frgCommonRv;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentCommonSrvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.frgCommonRv = (RecyclerView) bindings[1];
        // The root is cast to SwipeRefreshLayout, so this class fits only layouts whose top-level
        // view is of that type.
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it; refreshLayout and the
        // binding root are the same view.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only resets dirtyFlags to 0.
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
            this.dirtyFlags = 0;
        }
    }
}
