/*
 * Gives typed access to the views of a panel with three entries: open-server, VIP and recharge.
 * Each entry is a layout holding a title and a description text, and all of it sits inside a
 * ShadowLayout2. The constructor looks every view up once and keeps it in a final field. No
 * variables are bound, so a rebind only clears the dirty flag, and callers set all text through
 * the public fields.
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
import com.quasanex.game.view.widget.ShadowLayout2;

public class ViewDetailInfoFuncEntryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    public final LinearLayout openServerLayout;

    public final TextView openServerDesc;

    public final TextView openServerTitle;

    public final LinearLayout rechargeLayout;

    public final TextView rechargeDesc;

    public final TextView rechargeTitle;

    public final ShadowLayout2 shadowLayout;

    public final LinearLayout vipLayout;

    public final TextView vipDesc;

    public final TextView vipTitle;
    private final LinearLayout mboundView0;
    /**
     * Starts as -1 so every bit is set; the constructor's invalidateAll narrows it to 0x1, the
     * only bit this binding uses.
     */
    private long mDirtyFlags = -1;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // which is found without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shadowLayout, 1);
        sViewsWithIds.put(R.id.detail_func_entry_open_server, 2);
        sViewsWithIds.put(R.id.detail_func_entry_open_server_title, 3);
        sViewsWithIds.put(R.id.detail_func_entry_open_server_desc, 4);
        sViewsWithIds.put(R.id.detail_func_entry_vip, 5);
        sViewsWithIds.put(R.id.detail_func_entry_vip_title, 6);
        sViewsWithIds.put(R.id.detail_func_entry_vip_desc, 7);
        sViewsWithIds.put(R.id.detail_func_entry_recharge, 8);
        sViewsWithIds.put(R.id.detail_func_entry_recharge_title, 9);
        sViewsWithIds.put(R.id.detail_func_entry_recharge_desc, 10);
    }

    public ViewDetailInfoFuncEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 11 slots: the root at 0 and the ten ids above at 1 to 10, so the size must
        // exceed the highest mapped index.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.openServerLayout = (LinearLayout) bindings[2];
        this.openServerDesc = (TextView) bindings[4];
        this.openServerTitle = (TextView) bindings[3];
        this.rechargeLayout = (LinearLayout) bindings[8];
        this.rechargeDesc = (TextView) bindings[10];
        this.rechargeTitle = (TextView) bindings[9];
        this.vipLayout = (LinearLayout) bindings[5];
        this.vipDesc = (TextView) bindings[7];
        this.vipTitle = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to find the root.
        this.mboundView0.setTag(null);
        this.shadowLayout = (ShadowLayout2) bindings[1];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Reports success for any id and stores nothing.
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
            // Resetting the flag is the whole pass, since there is no expression to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
