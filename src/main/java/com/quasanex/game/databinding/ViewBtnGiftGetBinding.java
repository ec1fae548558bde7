/*
 * Binding for a FrameLayout that holds a single gift button and binds no data. The button is found
 * by resource id in slot 1 and the root by tag in slot 0. The constructor marks the binding dirty,
 * and executeBindings just clears that flag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quasanex.game.R;

public class ViewBtnGiftGetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // The button's resource id maps to slot 1, read back as bindings[1] in the constructor.
        viewIds.put(R.id.btn_gift_get, 1);
    }

    private long pendingFlags = -1L;
    @NonNull
    public final Button giftGetButton;
    @NonNull
    private final FrameLayout rootLayout;

    public ViewBtnGiftGetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the id-mapped button.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        // Found by id, so its tag is not cleared; only the FrameLayout root in slot 0 came from a
        // tag.
        this.giftGetButton = (Button) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
