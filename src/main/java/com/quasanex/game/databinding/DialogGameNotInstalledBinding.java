/*
 * Holds direct references to the seven views of a dialog layout: a title, content text, two text
 * buttons and two divider views, each located once when the binding is built. The constructor maps
 * the views into an array, copies them into fields and then calls invalidateAll. No expression
 * writes data into these views, so callers set text and listeners through the public fields.
 * mDirtyFlags, guarded by synchronized(this), ties three methods together: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;

public class DialogGameNotInstalledBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView negative;
    @NonNull
    public final TextView positive;
    @NonNull
    public final TextView title;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View horizontalLine;
    @NonNull
    public final View split;
    static {
        // Each value is the slot in the bindings array that mapBindings fills with the view of
        // that id; for example, tv_title lands in slot 1 and is then read into title.
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.tv_content, 2);
        viewIdMap.put(R.id.view_split, 3);
        viewIdMap.put(R.id.tv_negative, 4);
        viewIdMap.put(R.id.view_hor_line, 5);
        viewIdMap.put(R.id.tv_positive, 6);
    }

    public DialogGameNotInstalledBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length 7 is one more than the highest slot, 6, because slot 0 holds the layout
        // root.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the binding marker that mapBindings matched on, before
        // setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
        this.content = (TextView) bindings[2];
        this.negative = (TextView) bindings[4];
        this.positive = (TextView) bindings[6];
        this.title = (TextView) bindings[1];
        this.horizontalLine = (View) bindings[5];
        this.split = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with the single flag listed in the
                // mapping below, which stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // Resetting to 0 inside the lock is what makes hasPendingBindings return false once a
            // pass has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
