/*
 * Gives typed access to three text views under a LinearLayout root. The constructor maps them in
 * one walk, clears the root's tag and calls invalidateAll; with no data bound, executeBindings
 * only clears the pending flag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class DialogFragmentSelectHeadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.tv_take_pic, 1);
        viewIndexMap.put(R.id.tv_choice_pic, 2);
        viewIndexMap.put(R.id.tv_cancel, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView choicePicText;
    @NonNull
    public final TextView takePicText;
    private long dirtyFlags = -1L;

    public DialogFragmentSelectHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three text views at 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Fields are assigned in reverse slot order here; each still reads the slot its id maps
        // to, so the order has no effect.
        this.cancelText = (TextView) bindings[3];
        this.choicePicText = (TextView) bindings[2];
        this.takePicText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting rather than OR-ing is enough because 0x1 is the single flag in use.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as a pending pass.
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
