/*
 * Wires a LinearLayout root holding two included horizontal item bindings and keeps their
 * rebinding in step with its own. The constructor maps three slots, registers both includes as
 * contained bindings and marks everything dirty. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to both includes. pendingFlags is guarded by
 * the object lock: a change on local field 0 sets bit 1, on local field 1 bit 2, invalidateAll
 * sets bit 4, and executeBindings clears it before binding the includes.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;

public class OperationTwoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long pendingFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ItemOperationHorizontalBinding itemFirst;
    @Nullable
    public final ItemOperationHorizontalBinding itemSecond;

    static {
        // Three slots: 0 is the root layout, and 1 and 2 are the two includes placed inside it in
        // the listed order, so slot 1 becomes itemFirst and slot 2 becomes itemSecond.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[]{"item_operation_horizontal", "item_operation_horizontal"}, new int[]{1, 2}, new int[]{R.layout.item_operation_horizontal, R.layout.item_operation_horizontal});
        viewIds = null;
    }

    public OperationTwoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local field ids, handled as cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root layout.
        this.rootLayout.setTag(null);

        this.itemFirst = (ItemOperationHorizontalBinding) bindings[1];
        this.setContainedBinding(this.itemFirst);

        this.itemSecond = (ItemOperationHorizontalBinding) bindings[2];
        this.setContainedBinding(this.itemSecond);

        this.setRootTag(root);
        // Overwrites the initial -1 with bit 4, so the first pass sees only the full-refresh bit.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 sits above the two per-include bits 1 and 2; assigning it discards them, since
            // a full refresh covers both items.
            this.pendingFlags = 4L;
        }

        // Both includes are invalidated as well, so a full refresh reaches their content.
        this.itemFirst.invalidateAll();
        this.itemSecond.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first under the lock; the includes are asked only when none
            // are set.
            if (this.pendingFlags != 0L) {
                return true;
            }
        }

        if (this.itemFirst.hasPendingBindings()) {
            return true;
        } else {
            return this.itemSecond.hasPendingBindings();
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes share this view's lifecycle owner.
        this.itemFirst.setLifecycleOwner(lifecycleOwner);
        this.itemSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local field ids return false, so no rebind is requested for them.
        switch (localFieldId) {
            case 0:
                return this.onFirstItemChanged((ItemOperationHorizontalBinding) object, fieldId);
            case 1:
                return this.onSecondItemChanged((ItemOperationHorizontalBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onFirstItemChanged(ItemOperationHorizontalBinding item, int fieldId) {
        // Only fieldId 0 marks a change. For example, such a change with pendingFlags at 0 leaves
        // it at 1, and returning true lets a rebind be scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                this.pendingFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onSecondItemChanged(ItemOperationHorizontalBinding item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 2 marks a change reported for local field id 1.
                this.pendingFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing under the lock means changes arriving during the include passes set new bits
            // for a later pass.
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        // The first include is bound before the second.
        executeBindingsOn(this.itemFirst);
        executeBindingsOn(this.itemSecond);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
