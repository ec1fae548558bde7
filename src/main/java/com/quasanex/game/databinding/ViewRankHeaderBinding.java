/*
 * Gives typed access to a single RankTipView inside an inflated layout that has no bound
 * variables. The constructor finds the view through mapBindings and requests a first rebind. The
 * dirtyFlags field, guarded by the object lock, is what ties invalidateAll, hasPendingBindings and
 * executeBindings together.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RankTipView;

/**
 * Binding of the ranking list header: the ranking type's tip.
 */
public class ViewRankHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final RankTipView rankTip;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 1, because the root takes slot 0.
        viewIdMap.put(R.id.rank_tip, 1);
    }

    public ViewRankHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Length 2 covers the root and rank_tip.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rankTip = (RankTipView) bindings[1];
        // Links this binding to the root view so it can be found from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and returns true for every id.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requesting the rebind, so the scheduled pass sees
            // pending work.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to zero makes hasPendingBindings false until invalidateAll runs again.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a change never triggers a rebind.
        return false;
    }
}
