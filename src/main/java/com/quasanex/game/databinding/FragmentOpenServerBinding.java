/*
 * Holds a typed reference to the page's server RecyclerView, found once in the inflated view tree.
 * There are no variables or expressions, so the bind cycle has nothing to write. The constructor
 * resolves the view, clears the root's layout tag, tags the root with this binding, then schedules
 * one empty rebind.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import com.quasanex.game.R;

/**
 * Binding of the open-server page: its server grid.
 */
public class FragmentOpenServerBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the view id to array slot 1; slot 0 is taken by the root, so mapBindings is sized
        // 2.
        sViewsWithIds.put(R.id.rv_server, 1);
    }

    @NonNull
    public final RecyclerView rvServer;

    public FragmentOpenServerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.rvServer = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty state is kept, so a pending rebind is not reported even right after
        // invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
