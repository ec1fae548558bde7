/*
 * Wires a view whose top and bottom LinearLayouts hold three included item bindings: one left-full
 * item in the top layout and two horizontal items in the bottom one. It keeps their rebinding in
 * step with its own. The constructor maps five slots, registers each include as a contained
 * binding and marks everything dirty. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings then each forward to all three includes. pendingFlags is shared under the object
 * lock: field-change callbacks set bits 1, 2 and 4, invalidateAll sets bit 8, and executeBindings
 * reads and clears it before binding the includes.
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

public class OperationThreeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long pendingFlags = -1L;
    @NonNull
    private final LinearLayout topLayout;
    @NonNull
    private final LinearLayout bottomLayout;
    @Nullable
    public final ItemOperationLeftFullBinding itemFirst;
    @Nullable
    public final ItemOperationHorizontalBinding itemThird;
    @Nullable
    public final ItemOperationHorizontalBinding itemSecond;

    static {
        // Five slots: 0 and 1 hold the two LinearLayouts and 2 to 4 the included bindings. The
        // first setIncludes puts the left-full include inside the view in slot 0 and stores its
        // binding in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[]{"item_operation_left_full"}, new int[]{2}, new int[]{R.layout.item_operation_left_full});
        // The two horizontal includes land in slots 3 and 4 in the order listed, so slot 3 becomes
        // itemSecond and slot 4 itemThird.
        includedLayouts.setIncludes(1, new String[]{"item_operation_horizontal", "item_operation_horizontal"}, new int[]{3, 4}, new int[]{R.layout.item_operation_horizontal, R.layout.item_operation_horizontal});
        // No views are looked up by resource id, so every slot is filled from a tag or an include.
        viewIds = null;
    }

    public OperationThreeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the count of local field ids, matching the cases 0 to 2 that onFieldChange
        // handles.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.topLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view.
        this.topLayout.setTag(null);

        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);

        this.itemFirst = (ItemOperationLeftFullBinding) bindings[2];
        // Makes this binding the include's container, so rebind requests from the include are
        // routed through this binding.
        this.setContainedBinding(this.itemFirst);

        this.itemThird = (ItemOperationHorizontalBinding) bindings[4];
        this.setContainedBinding(this.itemThird);

        this.itemSecond = (ItemOperationHorizontalBinding) bindings[3];
        this.setContainedBinding(this.itemSecond);

        this.setRootTag(root);
        // Replaces the initial -1 with the single bit 8, so the first pass runs with only the
        // full-refresh bit set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-refresh bit, above the per-include bits 1, 2 and 4. Assigning
            // rather than OR-ing drops any per-include bits, because a full refresh covers them.
            this.pendingFlags = 8L;
        }

        // Each include is invalidated too, so a full refresh of this view also refreshes all three
        // items.
        this.itemFirst.invalidateAll();
        this.itemSecond.invalidateAll();
        this.itemThird.invalidateAll();
        // Schedules executeBindings for later rather than running it now.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means work is pending; the lock pairs with the writes in the other
            // methods.
            if (this.pendingFlags != 0L) {
                return true;
            }
        }

        // Stops at the first include that reports pending work, checked in the order first,
        // second, third.
        if (this.itemFirst.hasPendingBindings()) {
            return true;
        } else if (this.itemSecond.hasPendingBindings()) {
            return true;
        } else {
            return this.itemThird.hasPendingBindings();
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // All three includes get the same owner, so their observations follow the same lifecycle
        // as this view.
        super.setLifecycleOwner(lifecycleOwner);
        this.itemFirst.setLifecycleOwner(lifecycleOwner);
        this.itemSecond.setLifecycleOwner(lifecycleOwner);
        this.itemThird.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects which registered observable changed; any id outside 0 to 2 is
        // ignored and reported as unchanged.
        switch (localFieldId) {
            case 0:
                return this.onHorizontalItemChanged((ItemOperationHorizontalBinding) object, fieldId);
            case 1:
                return this.onLeftFullItemChanged((ItemOperationLeftFullBinding) object, fieldId);
            case 2:
                return this.onOtherHorizontalItemChanged((ItemOperationHorizontalBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onHorizontalItemChanged(ItemOperationHorizontalBinding item, int fieldId) {
        // Only fieldId 0 counts as a change: it sets bit 1 and returns true so a rebind can be
        // scheduled. Any other field id returns false and leaves the flags alone.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.pendingFlags |= 1L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onLeftFullItemChanged(ItemOperationLeftFullBinding item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Same pattern as the horizontal handler, with bit 2 for local field id 1.
                    this.pendingFlags |= 2L;
                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onOtherHorizontalItemChanged(ItemOperationHorizontalBinding item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 4 marks a change reported for local field id 2.
                    this.pendingFlags |= 4L;
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a change that arrives while the
            // includes are being bound sets fresh bits and is picked up by a later pass.
            long dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        // Includes are bound in the order first, second, third.
        executeBindingsOn(this.itemFirst);
        executeBindingsOn(this.itemSecond);
        executeBindingsOn(this.itemThird);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                return true;
        }
    }
}
