/*
 * Wraps a layout with a FrameLayout root holding a SmartRefreshLayout and a BlockShowRecyclerView,
 * and exposes those two as public fields. The static id map gives them slots 1 and 2 in the array
 * built by mapBindings, and the constructor casts the slots. invalidateAll sets one dirty bit and
 * schedules a rebind; executeBindings clears the bit, since no data is bound.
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
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentGameBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The id refresh is reused by FragmentBingoJiaoyiBinding, but there it is cast to
        // SwipeRefreshLayout while here it is a SmartRefreshLayout. The cast follows each layout's
        // own view type.
        viewIdMap.put(R.id.refresh, 1);
        viewIdMap.put(R.id.rv, 2);
    }

    @NonNull
    // views
    private final FrameLayout rootLayout;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final BlockShowRecyclerView rv;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 3 slots: the root plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, before setRootTag stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.rv = (BlockShowRecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Until the scheduled rebind runs, hasPendingBindings returns true because the flag is
        // 0x1.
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
