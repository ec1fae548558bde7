/*
 * Binds a layout made of four included horizontal item layouts and passes binding work on to each
 * child binding. The static block tells mapBindings which container slot includes which layouts,
 * so the constructor gets the child bindings alongside the three container views. It registers
 * each child as contained and invalidates the tree. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings then forward to all four children, while onFieldChange
 * records a child's change as one bit of dirtyFlags.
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

public class OperationFourBinding extends ViewDataBinding {

    /**
     * Size 7 covers the root in slot 0, containers in slots 1 and 2, and the four includes in
     * slots 3 to 6.
     */
    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(7);
    /**
     * Null because no slot comes from id lookup.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    static {
        // Container slot 1 holds two includes in slots 3 and 4, which become itemFirst and
        // itemSecond. Entry i of each parallel array describes one include.
        includes.setIncludes(1,
                new String[]{"item_operation_horizontal", "item_operation_horizontal"},
                new int[]{3, 4},
                new int[]{R.layout.item_operation_horizontal, R.layout.item_operation_horizontal});
        // Container slot 2 holds the includes in slots 5 and 6, which become itemThird and
        // itemFourth.
        includes.setIncludes(2,
                new String[]{"item_operation_horizontal", "item_operation_horizontal"},
                new int[]{5, 6},
                new int[]{R.layout.item_operation_horizontal, R.layout.item_operation_horizontal});
    }
    @NonNull
    private final LinearLayout row1Layout;
    @NonNull
    private final LinearLayout row2Layout;
    @NonNull
    private final LinearLayout row3Layout;
    @Nullable
    public final ItemOperationHorizontalBinding itemFourth;
    @Nullable
    public final ItemOperationHorizontalBinding itemFirst;
    @Nullable
    public final ItemOperationHorizontalBinding itemThird;
    @Nullable
    public final ItemOperationHorizontalBinding itemSecond;

    /**
     * -1 counts as pending until invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1L;

    public OperationFourBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four local fields, ids 0 to 3, one per child, as handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Slots 3 to 6 hold binding objects for the includes, not views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.row1Layout = (LinearLayout) bindings[0];
        this.row1Layout.setTag(null);
        this.row2Layout = (LinearLayout) bindings[1];
        this.row2Layout.setTag(null);
        this.row3Layout = (LinearLayout) bindings[2];
        this.row3Layout.setTag(null);
        this.itemFourth = (ItemOperationHorizontalBinding) bindings[6];
        // Makes this binding the child's container, so the child's rebind requests go through the
        // parent.
        setContainedBinding(this.itemFourth);
        this.itemFirst = (ItemOperationHorizontalBinding) bindings[3];
        setContainedBinding(this.itemFirst);
        this.itemThird = (ItemOperationHorizontalBinding) bindings[5];
        setContainedBinding(this.itemThird);
        this.itemSecond = (ItemOperationHorizontalBinding) bindings[4];
        setContainedBinding(this.itemSecond);
        setRootTag(root);
        // Must run after all four children are assigned, because invalidateAll calls into each
        // one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 sits one bit above the four child bits 0x1 to 0x8. The assignment discards
            // them, so pending 0x1 | 0x4 becomes 0x10.
            dirtyFlags = 0x10L;
        }
        // Children are marked dirty before the parent asks for a pass.
        itemFirst.invalidateAll();
        itemSecond.invalidateAll();
        itemThird.invalidateAll();
        itemFourth.invalidateAll();
        requestRebind();
    }

    /**
     * The parent's own flags are checked first, then each child in turn; any pending child keeps
     * the parent pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (itemFirst.hasPendingBindings()) {
            return true;
        }
        if (itemSecond.hasPendingBindings()) {
            return true;
        }
        if (itemThird.hasPendingBindings()) {
            return true;
        }
        if (itemFourth.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // super stores the owner on the parent, and each child then gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        itemFirst.setLifecycleOwner(lifecycleOwner);
        itemSecond.setLifecycleOwner(lifecycleOwner);
        itemThird.setLifecycleOwner(lifecycleOwner);
        itemFourth.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local id 0 sets 0x1, 1 sets 0x2, 2 sets 0x4 and 3 sets 0x8; the order differs from slot
     * order, since itemFirst sits in slot 3. Ids outside 0 to 3 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHorizontalFourthChanged((ItemOperationHorizontalBinding) object, fieldId);
            case 1:
                return onHorizontalFirstChanged((ItemOperationHorizontalBinding) object, fieldId);
            case 2:
                return onHorizontalThirdChanged((ItemOperationHorizontalBinding) object, fieldId);
            case 3:
                return onHorizontalSecondChanged((ItemOperationHorizontalBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks a change. With dirtyFlags at 0x0, a fieldId 0 change leaves 0x1 and
     * returns true; any other fieldId changes nothing.
     */
    private boolean onHorizontalFourthChanged(ItemOperationHorizontalBinding HorizontalFourth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onHorizontalFirstChanged(ItemOperationHorizontalBinding HorizontalFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onHorizontalThirdChanged(ItemOperationHorizontalBinding HorizontalThird, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHorizontalSecondChanged(ItemOperationHorizontalBinding HorizontalSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags before the children run means a change reported mid-pass leaves new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All four children run their pending work in this order, whichever bits were set.
        executeBindingsOn(itemFirst);
        executeBindingsOn(itemSecond);
        executeBindingsOn(itemThird);
        executeBindingsOn(itemFourth);
    }
}
