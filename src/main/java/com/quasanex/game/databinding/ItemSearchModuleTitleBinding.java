/*
 * Holds references to a search section title row's root layout, title text and delete button, and
 * runs the dirty-flag cycle of a binding that has no bound data. The constructor finds the three
 * views once, then invalidateAll marks the binding dirty and requests a rebind. executeBindings
 * only clears the flag, so hasPendingBindings turns false after the first pass.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ItemSearchModuleTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final TextView btnDel;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView tvTitle;

    static {
        // Maps the two views that have no binding expressions to their slots in the array
        // mapBindings returns; slot 0 is the root, as the casts below use it.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.search_tv_title, 1);
        viewIdMap.put(R.id.search_btn_del, 2);
    }

    public ItemSearchModuleTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.btnDel = (TextView) bindings[2];
        this.root = (RelativeLayout) bindings[0];
        // The root carries a layout tag that mapBindings reads; clearing it afterwards leaves the
        // view's tag free.
        this.root.setTag(null);
        this.tvTitle = (TextView) bindings[1];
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
            // One bit is enough because no variable can raise others; any nonzero value means a
            // pass is pending.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
