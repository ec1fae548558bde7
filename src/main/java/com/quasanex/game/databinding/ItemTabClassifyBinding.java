/*
 * Gives typed access to a classify tab item: a LinearLayout root holding one TextView, with no
 * data variables. The constructor collects both views through mapBindings, keeps them in fields
 * and queues a pass with invalidateAll. Each later pass only clears the dirty flags, so the tab
 * name is set by callers through tabNameView.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ItemTabClassifyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    private long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    public final TextView tabNameView;
    
    public ItemTabClassifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Two slots: the root at index 0 by its binding tag and the name view at index 1 by the id
        // entry in the static block.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 2, ItemTabClassifyBinding.includedLayouts, ItemTabClassifyBinding.sparseIntArray);
        (this.rootLayout = (LinearLayout)mapBindings[0]).setTag(null);
        this.tabNameView = (TextView)mapBindings[1];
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
            // Reading and resetting under the lock keeps hasPendingBindings consistent with a
            // concurrent invalidateAll.
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables exist, yet every id is reported as accepted without anything being stored.
        return true;
    }
    
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        ItemTabClassifyBinding.sparseIntArray.put(R.id.classify_item_tab_name, 1);
    }
}
