/*
 * Gives typed access to four views of an inflated layout, three TextViews and a RecyclerView,
 * without binding any variables. The constructor maps them in one mapBindings pass and then marks
 * the binding dirty. The dirtyFlags field, guarded by the object lock, is the state that links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;

/**
 * Binding of the nothing-found block: title, games to try, the request button and the change-batch button.
 */
public class ViewSearchNotfoundBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * A nonzero value means a rebind is pending, and only executeBindings sets it back to zero.
     */
    private long dirtyFlags;
    @NonNull
    public final TextView btnSubmit;
    @NonNull
    public final RecyclerView rvNotfound;
    @NonNull
    public final TextView rvRefresh;
    @NonNull
    public final TextView tvTitle;

    static {
        viewIdMap = new SparseIntArray();
        // Each number is a view's slot in the bindings array, and the constructor casts by these
        // same numbers.
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.rv_notfound, 2);
        viewIdMap.put(R.id.btn_submit, 3);
        viewIdMap.put(R.id.rv_refresh, 4);
    }

    public ViewSearchNotfoundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Set before the views are mapped, so the binding reports pending work from the start.
        this.dirtyFlags = -1L;
        // Length 5 holds the root in slot 0 plus the four mapped views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        // Each cast must match the view's class in the layout, or a ClassCastException is thrown
        // here.
        this.tvTitle = (TextView) bindings[1];
        this.rvNotfound = (RecyclerView) bindings[2];
        this.btnSubmit = (TextView) bindings[3];
        this.rvRefresh = (TextView) bindings[4];
        // Stores this binding on the root view so it can be retrieved from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes no value and returns true for every id.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings reports true until the scheduled pass runs.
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
            // The flags are cleared and no view is written, since there are no expressions.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this returns false.
        return false;
    }
}
