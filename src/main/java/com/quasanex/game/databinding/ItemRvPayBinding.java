/*
 * Holds the root of a pay-way row together with a PayTypeResult.DataBean. setVariable routes id 31
 * to setPayType, which only stores the bean. invalidateAll queues a pass, and the pass only clears
 * the flag, so nothing here reads the stored pay type.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.bean.PayTypeResult;

/**
 * Pay way row. The pay way is only stored; the binder handles the click.
 */
public class ItemRvPayBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bit 1, set only by invalidateAll, is the sole flag.
     */
    private long dirtyFlags;
    @Nullable
    private PayTypeResult.DataBean payType;
    @NonNull
    private final LinearLayout rootLayout;

    public ItemRvPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // A single slot, the root. With a null id map no child views are located.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 31 is accepted. Any other id returns false, and a wrong value type for
        // id 31 fails at the cast.
        if (31 == variableId) {
            this.setPayType((PayTypeResult.DataBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setPayType(@Nullable PayTypeResult.DataBean payType) {
        // Stores the reference without setting a flag or requesting a rebind, so
        // hasPendingBindings is unaffected.
        this.payType = payType;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 from the constructor with bit 1, so one pass is pending after
            // construction.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is all a pass does; it makes hasPendingBindings false afterwards.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
