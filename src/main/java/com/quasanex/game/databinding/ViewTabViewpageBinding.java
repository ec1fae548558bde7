/*
 * Maps a LinearLayout root, two SlidingTabLayout views and an SViewPager into fields, without
 * binding any data to them. The constructor finds the views, and bit 0x1 is the only dirty flag in
 * use. invalidateAll sets it, hasPendingBindings reports it, and executeBindings only clears it
 * because no expression reads it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.view.SViewPager;
import com.quasanex.game.view.widget.SlidingTabLayout;

public class ViewTabViewpageBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 to 3 and mapBindings gets a size of 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_tab_layout_normal, 1);
        sViewsWithIds.put(R.id.view_tab_layout_block, 2);
        sViewsWithIds.put(R.id.view_svp, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final SlidingTabLayout blockTabLayout;
    @NonNull
    public final SlidingTabLayout normalTabLayout;
    @NonNull
    public final SViewPager viewPager;
    
    public ViewTabViewpageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root is found without an id entry, so only its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.viewPager = (SViewPager) bindings[3];
        this.blockTabLayout = (SlidingTabLayout) bindings[2];
        this.normalTabLayout = (SlidingTabLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning replaces the all-ones start value, which makes 0x1 the only bit ever set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no id can arrive here and the
        // method returns false.
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the pass's only effect, and it is what lets hasPendingBindings
            // return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
