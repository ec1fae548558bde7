/*
 * Holds references to the account save layout's root and its three LinearLayout rows, found once
 * in the constructor. The layout has no variables or expressions, so a rebind only clears the
 * dirty flag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;

public class ActivityAccountSaveBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 3 hold the three rows, and slot 0 is the root, which is not in this map.
        viewIdMap.put(R.id.ll_phone, 1);
        viewIdMap.put(R.id.ll_mail, 2);
        viewIdMap.put(R.id.ll_password, 3);
    }

    @NonNull
    public final LinearLayout llMail;
    @NonNull
    public final LinearLayout llPassword;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 until invalidateAll sets 0x1, the only flag, which stays set until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public ActivityAccountSaveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three mapped rows.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.llMail = (LinearLayout) bindings[2];
        this.llPassword = (LinearLayout) bindings[3];
        this.llPhone = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and value and stores nothing, because the class has no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole rebind: with no expressions there is nothing to
            // write, and afterwards hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
