/*
 * Exposes the recharge entry's root layout, its rebate description and its see text without
 * binding any data. The constructor maps the root by tag and the two texts by view id, then calls
 * invalidateAll to set the dirty flag to 1. setVariable accepts any id without storing it, and
 * executeBindings only clears the flag, so all content comes from outside code using the public
 * fields.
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
 * Binding for the view_gamedetail_recharge layout, which ViewGamedetailCollapsingContentBinding
 * includes at its slot 6. It declares no variables.
 */
public class ViewGamedetailRechargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;
    public final TextView rebateDesc;
    public final TextView detailFuncEntryRechargeSee;
    /**
     * Initialised to all bits set; the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the rebate description and slot 2 the see text, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.detail_recharge_desc, 1);
        sViewsWithIds.put(R.id.detail_func_entry_recharge_see, 2);
    }

    public ViewGamedetailRechargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rebateDesc = (TextView) bindings[1];
        // Both texts were found by id, so only the root's tag is cleared.
        this.detailFuncEntryRechargeSee = (TextView) bindings[2];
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
        // Claims every id as handled without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view changes during a bind.
            mDirtyFlags = 0;
        }
    }
}
