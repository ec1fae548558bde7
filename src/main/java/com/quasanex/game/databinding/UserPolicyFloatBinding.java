/*
 * Gives typed access to a statement text, an agree button and a close button inside a FrameLayout
 * root, with no data bound. Children are found by resource id in slots 1 to 3 and the root by its
 * tag in slot 0. The pending flag set at construction is simply cleared by the first
 * executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class UserPolicyFloatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long pendingFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView agreeButton;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final TextView statementTextView;

    static {
        includedLayouts = null;
        // Slot numbers here are read back by index in the constructor, so changing one means
        // changing both.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.policy_desc_statement, 1);
        viewIds.put(R.id.policy_btn_agree, 2);
        viewIds.put(R.id.policy_btn_close, 3);
    }

    public UserPolicyFloatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the children found by id keep their tags.
        this.rootLayout.setTag(null);
        this.agreeButton = (TextView) bindings[2];
        this.closeButton = (TextView) bindings[3];
        this.statementTextView = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used.
            this.pendingFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                // Pending only between invalidateAll and the next executeBindings.
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every change report is declined.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
