/*
 * Exposes the open server entry layout and its info text without binding any data to them. The
 * constructor maps the root by tag and the info text by view id, then calls invalidateAll, which
 * sets the dirty flag to 1. setVariable accepts any id without storing it, and executeBindings
 * only resets the flag, so hasPendingBindings is true only until the next bind.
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

/**
 * Binding for the view_gamedetail_open_server layout, which ViewGamedetailCollapsingContentBinding
 * includes at its slot 5. It declares no variables.
 */
public class ViewGamedetailOpenServerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout detailFuncEntryOpenServer;
    public final TextView serverInfo;
    /**
     * Starts at all bits set; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The info text is slot 1, found by view id; slot 0 is the root layout.
        sViewsWithIds.put(R.id.detail_open_server_info, 1);
    }

    public ViewGamedetailOpenServerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the info text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.detailFuncEntryOpenServer = (LinearLayout) bindings[0];
        this.detailFuncEntryOpenServer.setTag(null);
        // Found by id, so its tag is not cleared like the root's.
        this.serverInfo = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; neither view is written.
            mDirtyFlags = 0;
        }
    }
}
