/*
 * Binds a FrameLayout root that includes four sub-layouts, each wrapped in its own binding object,
 * operationTwo through operationFive, and coordinates them as their parent. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all four children in
 * the order two, three, four, five, so work on the parent reaches every child. Each child is also
 * observed as a local field. When one reports a BR._all change, onFieldChange sets that child's
 * bit in dirtyFlags and returns true, which marks the parent as needing a rebind.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.quasanex.game.R;

public class HomeFuncOperationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;

    static {
        // Five binding slots: the root at 0 and one per included layout. setIncludes registers the
        // four includes under the root (index 0), pairing each layout name with slot 1 to 4 and
        // its layout resource, so mapBindings returns the child binding objects in those slots.
        includedLayouts = new IncludedLayouts(5);
        includedLayouts.setIncludes(
            0, new String[] {"operation_two", "operation_three", "operation_four", "operation_five"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.operation_two, R.layout.operation_three, R.layout.operation_four, R.layout.operation_five});
    }

    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    public final FrameLayout rootLayout;

    @Nullable
    public final OperationFiveBinding operationFive;


    @Nullable
    public final OperationFourBinding operationFour;


    @Nullable
    public final OperationThreeBinding operationThree;


    @Nullable
    public final OperationTwoBinding operationTwo;


    private long dirtyFlags = -1L;

    public HomeFuncOperationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // 4 is the number of local observable fields. The four child bindings take local field ids
        // 0 to 3, which onFieldChange switches on.
        super(bindingComponent, root, 4);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.operationFive = (OperationFiveBinding) bindings[4];
        // Registers the child as contained in this binding; the same call follows each of the four
        // child assignments below.
        setContainedBinding(this.operationFive);


        this.operationFour = (OperationFourBinding) bindings[3];
        setContainedBinding(this.operationFour);


        this.operationThree = (OperationThreeBinding) bindings[2];
        setContainedBinding(this.operationThree);


        this.operationTwo = (OperationTwoBinding) bindings[1];
        setContainedBinding(this.operationTwo);


        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 (0x10) lies above the four child bits 0x1 to 0x8, so a full invalidation stays
            // distinct from any single child's change.
            dirtyFlags = 16;
        }
        // Children are invalidated after the parent's own flag is set and before requestRebind, so
        // the scheduled pass finds every level pending.
        operationTwo.invalidateAll();
        operationThree.invalidateAll();
        operationFour.invalidateAll();
        operationFive.invalidateAll();

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // Returns true at the first child still pending. The parent counts as clean only when its
        // own flags and all four children report nothing.
        if (operationTwo.hasPendingBindings()) {
            return true;
        }
        if (operationThree.hasPendingBindings()) {
            return true;
        }
        if (operationFour.hasPendingBindings()) {
            return true;
        }
        if (operationFive.hasPendingBindings()) {
            return true;
        }

    return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding receives the same owner as the parent.
        operationTwo.setLifecycleOwner(lifecycleOwner);
        operationThree.setLifecycleOwner(lifecycleOwner);
        operationFour.setLifecycleOwner(lifecycleOwner);
        operationFive.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are not in slot order: 0 is operationThree, 1 operationFour, 2
        // operationTwo and 3 operationFive. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onOperationThreeChanged((OperationThreeBinding) object, fieldId);
            case 1 :
                return onOperationFourChanged((OperationFourBinding) object, fieldId);
            case 2 :
                return onOperationTwoChanged((OperationTwoBinding) object, fieldId);
            case 3 :
                return onOperationFiveChanged((OperationFiveBinding) object, fieldId);
        }
        return false;
    }
    private boolean onOperationThreeChanged(OperationThreeBinding Operation_three, int fieldId) {
        // Only a BR._all change marks this binding. For example, with dirtyFlags at 0, a BR._all
        // report from operationThree makes it 0x1 and returns true; any other fieldId leaves the
        // flags alone and returns false.
        switch (fieldId) {
            case com.quasanex.game.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onOperationFourChanged(OperationFourBinding Operation_four, int fieldId) {
        // Same pattern as the handler above, using bit 0x2 for operationFour.
        switch (fieldId) {
            case com.quasanex.game.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onOperationTwoChanged(OperationTwoBinding Operation_two, int fieldId) {
        // Same pattern, using bit 0x4 for operationTwo.
        switch (fieldId) {
            case com.quasanex.game.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onOperationFiveChanged(OperationFiveBinding Operation_five, int fieldId) {
        // Same pattern, using bit 0x8 for operationFive.
        switch (fieldId) {
            case com.quasanex.game.BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0L;

        // The parent's flags are snapshotted and reset under the lock first.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }

        // Then each child's pending bindings are run in the order two, three, four, five.
        executeBindingsOn(operationTwo);
        executeBindingsOn(operationThree);
        executeBindingsOn(operationFour);
        executeBindingsOn(operationFive);

    }

}
