/*
 * Maps a RecyclerView that forms the whole layout into the functionList field, with no data bound
 * to it. The dirty flag only tracks whether a pass is due, and executeBindings clears it without
 * writing to the view.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewWelfareFunctabBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final RecyclerView functionList;
    
    public ViewWelfareFunctabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 1 is for the RecyclerView root alone. With no include or id tables, it is
        // placed in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.functionList = (RecyclerView) bindings[0];
        // The root's tag is cleared once it has been mapped.
        this.functionList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x1 replaces the all-ones start value, and no other bit is used.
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
        // With 0 observed fields given to the super constructor, nothing reaches this switch, and
        // the result is false.
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting the flags is the only work done, which lets hasPendingBindings report
            // false after the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
