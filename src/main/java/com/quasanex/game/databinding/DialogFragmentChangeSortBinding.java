/*
 * Gives typed access to a layout holding a RadioGroup with three RadioButtons and a cancel text
 * under a LinearLayout root. The constructor resolves all views in one mapBindings walk and
 * schedules an initial pass with invalidateAll. Nothing is bound to data, so the class only tracks
 * through dirtyFlags whether that pass is still pending.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasanex.game.R;

public class DialogFragmentChangeSortBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // The group gets slot 1 and its buttons slots 2 to 4, so the constructor reads each button
        // from the slot matching its id.
        viewIndexMap.put(R.id.radio_group, 1);
        viewIndexMap.put(R.id.radio_01, 2);
        viewIndexMap.put(R.id.radio_02, 3);
        viewIndexMap.put(R.id.radio_03, 4);
        viewIndexMap.put(R.id.tv_cancel, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RadioButton radio01;
    @NonNull
    public final RadioButton radio02;
    @NonNull
    public final RadioButton radio03;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final TextView cancelText;
    private long dirtyFlags = -1L;

    public DialogFragmentChangeSortBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length of 6 must exceed the largest index in viewIndexMap, here 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // rootLayout is private, so callers reach the container only through getRoot on the base
        // class.
        this.rootLayout.setTag(null);
        this.radio01 = (RadioButton) bindings[2];
        this.radio02 = (RadioButton) bindings[3];
        this.radio03 = (RadioButton) bindings[4];
        this.radioGroup = (RadioGroup) bindings[1];
        this.cancelText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The starting value of -1 and this 0x1 both count as pending; only executeBindings
            // brings the flags to zero.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
