/*
 * Binds a layout made of five included item layouts, three vertical and two horizontal, and passes
 * binding work on to each child binding. The static block tells mapBindings which container slot
 * includes which layouts, so the constructor receives the child bindings in the same array as the
 * three container views. It registers each child as contained and invalidates the whole tree.
 * Afterwards invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward
 * to all five children, while onFieldChange turns a child's change into one bit of the parent's
 * dirtyFlags.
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

public class OperationFiveBinding extends ViewDataBinding {

    /**
     * Size 8 covers slot 0 for the root, slots 1 and 2 for the containers and slots 3 to 7 for the
     * five includes.
     */
    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(8);
    /**
     * Null because no slot is filled by id lookup.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    static {
        // Container slot 2 holds the two horizontal includes in slots 6 and 7. The three arrays
        // run in parallel, so entry i of each describes the same include.
        includes.setIncludes(2,
                new String[]{"item_operation_horizontal", "item_operation_horizontal"},
                new int[]{6, 7},
                new int[]{R.layout.item_operation_horizontal, R.layout.item_operation_horizontal});
        // Container slot 1 holds the three vertical includes in slots 3, 4 and 5, which become
        // itemFirst, itemSecond and itemThird.
        includes.setIncludes(1,
                new String[]{"item_operation_vertical", "item_operation_vertical", "item_operation_vertical"},
                new int[]{3, 4, 5},
                new int[]{R.layout.item_operation_vertical, R.layout.item_operation_vertical, R.layout.item_operation_vertical});
    }
    @NonNull
    private final LinearLayout row1Layout;
    @NonNull
    private final LinearLayout row2Layout;
    @NonNull
    private final LinearLayout row3Layout;
    @Nullable
    public final ItemOperationHorizontalBinding itemFifth;
    @Nullable
    public final ItemOperationHorizontalBinding itemFourth;
    @Nullable
    public final ItemOperationVerticalBinding itemFirst;
    @Nullable
    public final ItemOperationVerticalBinding itemThird;
    @Nullable
    public final ItemOperationVerticalBinding itemSecond;

    /**
     * -1 sets every bit, so the parent counts as pending before invalidateAll replaces the value
     * with 0x20.
     */
    private long dirtyFlags = -1L;

    public OperationFiveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five local fields, one per child binding, match the ids 0 to 4 that onFieldChange
        // handles.
        super(bindingComponent, root, 5);
        // Slots 3 to 7 receive the included layouts' binding objects rather than views, which is
        // why they are cast to binding classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.row1Layout = (LinearLayout) bindings[0];
        this.row1Layout.setTag(null);
        this.row2Layout = (LinearLayout) bindings[1];
        this.row2Layout.setTag(null);
        this.row3Layout = (LinearLayout) bindings[2];
        this.row3Layout.setTag(null);
        this.itemFifth = (ItemOperationHorizontalBinding) bindings[7];
        // Links the child to this parent, so the child's rebind requests go through the parent.
        setContainedBinding(this.itemFifth);
        this.itemFourth = (ItemOperationHorizontalBinding) bindings[6];
        setContainedBinding(this.itemFourth);
        this.itemFirst = (ItemOperationVerticalBinding) bindings[3];
        setContainedBinding(this.itemFirst);
        this.itemThird = (ItemOperationVerticalBinding) bindings[5];
        setContainedBinding(this.itemThird);
        this.itemSecond = (ItemOperationVerticalBinding) bindings[4];
        setContainedBinding(this.itemSecond);
        setRootTag(root);
        // invalidateAll dereferences all five children, so it must follow the last assignment
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: pending child bits such as 0x2 | 0x8 are replaced
            // by 0x20 alone.
            dirtyFlags = 0x20L;
        }
        // Each child is marked dirty before the parent requests its own pass.
        itemFirst.invalidateAll();
        itemSecond.invalidateAll();
        itemThird.invalidateAll();
        itemFourth.invalidateAll();
        itemFifth.invalidateAll();
        requestRebind();
    }

    /**
     * The parent's own flags are checked first. The children are then checked in a fixed order,
     * and the first pending one returns true, so the parent stays pending while any child is, even
     * when its own flags are zero.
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
        if (itemFifth.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for every id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The parent stores the owner through super first, and then each child gets the same
        // owner, so all observers follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        itemFirst.setLifecycleOwner(lifecycleOwner);
        itemSecond.setLifecycleOwner(lifecycleOwner);
        itemThird.setLifecycleOwner(lifecycleOwner);
        itemFourth.setLifecycleOwner(lifecycleOwner);
        itemFifth.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow registration order, not slot order: 3 is itemFifth and 4
        // is itemFourth.
        switch (localFieldId) {
            case 0:
                return onVerticalFirstChanged((ItemOperationVerticalBinding) object, fieldId);
            case 1:
                return onVerticalSecondChanged((ItemOperationVerticalBinding) object, fieldId);
            case 2:
                return onVerticalThirdChanged((ItemOperationVerticalBinding) object, fieldId);
            case 3:
                return onHorizontalSecondChanged((ItemOperationHorizontalBinding) object, fieldId);
            case 4:
                return onHorizontalFirstChanged((ItemOperationHorizontalBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the child dirty. For example, a change with fieldId 0 takes dirtyFlags
     * from 0x0 to 0x1 and returns true, while any other fieldId leaves the flags alone and returns
     * false.
     */
    private boolean onVerticalFirstChanged(ItemOperationVerticalBinding VerticalFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // One bit per child: 0x1 itemFirst, 0x2 itemSecond, 0x4 itemThird, 0x8
                // itemFifth, 0x10 itemFourth. None of these overlaps the 0x20 "all"
                // bit.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onVerticalSecondChanged(ItemOperationVerticalBinding VerticalSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onVerticalThirdChanged(ItemOperationVerticalBinding VerticalThird, int fieldId) {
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

    private boolean onHorizontalFirstChanged(ItemOperationHorizontalBinding HorizontalFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are cleared under the lock before the children run, so a change reported
            // during the pass sets fresh bits and the binding stays pending.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All five children run their own pending work in a fixed order, whatever bits were set.
        executeBindingsOn(itemFirst);
        executeBindingsOn(itemSecond);
        executeBindingsOn(itemThird);
        executeBindingsOn(itemFourth);
        executeBindingsOn(itemFifth);
    }
}
