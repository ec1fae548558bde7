/*
 * Wraps a layout whose LinearLayout root holds a BaseTabVpView, exposing that view to callers
 * while keeping the root private. There are no data variables: the constructor maps both views,
 * stores them and calls invalidateAll, and executeBindings only resets the dirty flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseTabVpView;

public class ItemTabViewpageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    public final BaseTabVpView tabViewpage;
    
    public ItemTabViewpageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        final Object[] mapBindings = mapBindings(bindingComponent, root, 2, ItemTabViewpageBinding.includedLayouts, ItemTabViewpageBinding.sparseIntArray);
        // Slot 1 is filled through the id table entry for item_tab_viewpage, and the cast throws
        // if that view is not a BaseTabVpView; the root in slot 0 comes from its binding tag,
        // which is cleared next.
        this.tabViewpage = (BaseTabVpView)mapBindings[1];
        (this.rootLayout = (LinearLayout)mapBindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, so one bit marks the layout for a full pass.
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
            final long dirtyFlags = this.dirtyFlags;
            // Resetting under the lock is the whole pass; hasPendingBindings reports false
            // afterwards.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        ItemTabViewpageBinding.sparseIntArray.put(R.id.item_tab_viewpage, 1);
    }
}
