/*
 * Gives typed access to a title row: a LinearLayout root with a TextView and a FrameLayout, and no
 * data variables. The constructor lets mapBindings collect the three views, the root by its
 * binding tag and the other two through the id table in the static block. It keeps them in fields
 * and queues a first pass through invalidateAll. Text and clicks are left to callers of the public
 * fields.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ItemSpecialTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    public final FrameLayout flMore;
    @NonNull
    public final LinearLayout rootLayout;
    public final TextView tvTitle;
    private long dirtyFlags;
    
    public ItemSpecialTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        final Object[] mapBindings = mapBindings(bindingComponent, root, 3, ItemSpecialTitleBinding.includedLayouts, ItemSpecialTitleBinding.sparseIntArray);
        // Indices 1 and 2 come from the id table below, so these casts hold only while the table
        // and the layout agree.
        this.flMore = (FrameLayout)mapBindings[2];
        (this.rootLayout = (LinearLayout)mapBindings[0]).setTag(null);
        this.tvTitle = (TextView)mapBindings[1];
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
            // One bit is enough because no variable exists; any nonzero value makes
            // hasPendingBindings true until executeBindings clears it.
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
            this.dirtyFlags = 0L;
            return;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
    
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        // Each entry maps a view id to its slot in the mapBindings array.
        ItemSpecialTitleBinding.sparseIntArray.put(R.id.tv_title, 1);
        ItemSpecialTitleBinding.sparseIntArray.put(R.id.fl_more, 2);
    }
}
