/*
 * Maps a ShadowLayout2 root and five child views into fields: a button, a day label, a reminder
 * label, a Switch and a gift container. No values are bound to any of them. The dirty-flag methods
 * only track whether a pass is due, because executeBindings has nothing to write and just resets
 * the flags. The views are set from outside through the public fields.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.quasanex.game.R;

public class ViewTaskSigninBinding extends ViewDataBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id gets a fixed slot from 1 to 5, and slot 0 is the root. That is why mapBindings
        // is called with a size of 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.task_signin_day_tv, 1);
        sViewsWithIds.put(R.id.task_signin_remind, 2);
        sViewsWithIds.put(R.id.task_signin_switch, 3);
        sViewsWithIds.put(R.id.task_signin_gift_container, 4);
        sViewsWithIds.put(R.id.task_signin_btn, 5);
    }

    // views
    @NonNull
    private final com.quasanex.game.view.widget.ShadowLayout2 shadowLayout;
    @NonNull
    public final TextView signinButton;
    @NonNull
    public final TextView dayText;
    @NonNull
    public final LinearLayout giftContainer;
    @NonNull
    public final TextView remindText;
    @NonNull
    public final Switch signinSwitch;

    public ViewTaskSigninBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below rely on the slot numbers from the static table. If an id is moved in
        // that table, the matching cast here must move with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.shadowLayout = (com.quasanex.game.view.widget.ShadowLayout2) bindings[0];
        // Of all the views, only the root is located without an id entry, so only its tag is
        // cleared.
        this.shadowLayout.setTag(null);
        this.signinButton = (TextView) bindings[5];
        this.dayText = (TextView) bindings[1];
        this.giftContainer = (LinearLayout) bindings[4];
        this.remindText = (TextView) bindings[2];
        this.signinSwitch = (Switch) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 0x1 replaces the all-ones start value. With no variables, no other bit is
            // used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the start value if invalidateAll has not
            // yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // With 0 observed fields passed to the super constructor, there are no cases and the
        // result is false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // There are no bound expressions, so the flags are just read and reset under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
