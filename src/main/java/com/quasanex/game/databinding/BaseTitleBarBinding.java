/*
 * Gives typed access to the views of a title bar: a back text, a title text, an image, a
 * right-hand text and a plain View, all inside a ConstraintLayout root. The constructor maps them
 * in a single walk of the view tree, clears the root's tag, attaches the binding to the root and
 * schedules a first pass. Nothing is bound to data here, so the only state is the dirty flag set
 * by invalidateAll and cleared by executeBindings.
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

public class BaseTitleBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.title_bar_back, 1);
        viewIndexMap.put(R.id.title_bar_title, 2);
        viewIndexMap.put(R.id.title_bar_image, 3);
        viewIndexMap.put(R.id.title_bar_right, 4);
        viewIndexMap.put(R.id.title_bar_red_point, 5);
    }

    @NonNull
    public final TextView backText;
    @NonNull
    public final ImageView titleImage;
    @NonNull
    public final View redPoint;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    private long dirtyFlags = -1L;

    public BaseTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five ids above at 1 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap);
        this.backText = (TextView) bindings[1];
        this.titleImage = (ImageView) bindings[3];
        this.redPoint = (View) bindings[5];
        this.rightText = (TextView) bindings[4];
        // rootLayout is public, so callers can reach the container directly; its tag is cleared
        // right after the cast.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 marks a pass as owed; requestRebind then lets the framework schedule
            // executeBindings.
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
