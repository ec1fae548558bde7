/*
 * Gives typed access to a subscribe section inside a FrameLayout root: a RecyclerView list, a
 * description text and a TextView used as a button. It binds no variables of its own.
 * ViewGamedetailCollapsingContentBinding includes it as a child and calls its invalidateAll,
 * hasPendingBindings and executeBindings alongside its own.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ViewGamedeailsSubscribeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout rootLayout;
    public final TextView subscribeButton;
    public final TextView subscribeDesc;
    public final RecyclerView welfareList;
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 3 hold the list, the description and the button; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gamedetails_subscribe_welfare_rv, 1);
        sViewsWithIds.put(R.id.gamedetails_subscribe_desc, 2);
        sViewsWithIds.put(R.id.gamedetails_subscribe_btn, 3);
    }

    public ViewGamedeailsSubscribeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 4 slots: the root plus the three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subscribeButton = (TextView) bindings[3];
        this.subscribeDesc = (TextView) bindings[2];
        this.welfareList = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit 0x1; a parent that includes this binding reads it through
            // hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resetting the flag is the whole pass, since the views carry no expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
