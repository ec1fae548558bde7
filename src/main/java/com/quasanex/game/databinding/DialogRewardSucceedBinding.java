/*
 * Keeps references to the views of a reward dialog layout: a close image, content text, two text
 * buttons and two divider views, all under a ConstraintLayout root. The constructor resolves the
 * views through mapBindings, stores them in fields and calls invalidateAll. Nothing is bound by
 * expression, so callers fill the text and attach listeners directly. Dirty state lives in
 * mDirtyFlags, guarded by synchronized(this): invalidateAll raises it, hasPendingBindings tests it
 * and executeBindings zeroes it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;

public class DialogRewardSucceedBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView negative;
    @NonNull
    public final TextView positive;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View horizontalLine;
    @NonNull
    public final View split;
    static {
        // Slots start at 1 because mapBindings reserves slot 0 for the root; the last entry puts
        // iv_close in slot 6, which the constructor reads into closeButton.
        viewIdMap.put(R.id.tv_content, 1);
        viewIdMap.put(R.id.view_split, 2);
        viewIdMap.put(R.id.tv_negative, 3);
        viewIdMap.put(R.id.view_hor_line, 4);
        viewIdMap.put(R.id.tv_positive, 5);
        viewIdMap.put(R.id.iv_close, 6);
    }

    public DialogRewardSucceedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.closeButton = (ImageView) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root carries a binding tag to clear; the six id-mapped views are located by id.
        this.rootLayout.setTag(null);
        this.content = (TextView) bindings[1];
        this.negative = (TextView) bindings[3];
        this.positive = (TextView) bindings[5];
        this.horizontalLine = (View) bindings[4];
        this.split = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Until this call runs in the constructor, mDirtyFlags still holds its all-ones
                // initial value, so any earlier check would also report pending work.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag value means a rebind has been requested but executeBindings has not
            // yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the flags and zeroing them in one locked step keeps a concurrent
            // invalidateAll from being lost between the two steps.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
