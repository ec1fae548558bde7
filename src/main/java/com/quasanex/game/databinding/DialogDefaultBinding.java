/*
 * Gives typed access to a layout with title, content, negative and positive text views, two plain
 * Views and a ConstraintLayout root. The constructor walks the tree once with mapBindings, assigns
 * each slot to its field and calls invalidateAll. No data is bound, so executeBindings just
 * consumes the dirty flag that hasPendingBindings reports.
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

public class DialogDefaultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // Slots 1 to 6 follow the ids' order here; the constructor assigns fields in a different
        // order, which has no effect because each field reads its own slot.
        viewIndexMap.put(R.id.tv_title, 1);
        viewIndexMap.put(R.id.tv_content, 2);
        viewIndexMap.put(R.id.view_split, 3);
        viewIndexMap.put(R.id.tv_negative, 4);
        viewIndexMap.put(R.id.view_hor_line, 5);
        viewIndexMap.put(R.id.tv_positive, 6);
    }

    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView negativeText;
    @NonNull
    public final TextView positiveText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View splitView;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    /**
     * horizontalLine is declared after dirtyFlags but is filled from slot 5 like the other final
     * fields.
     */
    @NonNull
    public final View horizontalLine;

    public DialogDefaultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots cover the root at 0 and the six mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexMap);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag after the lookup leaves that tag free for other use.
        this.rootLayout.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.negativeText = (TextView) bindings[4];
        this.positiveText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[1];
        this.horizontalLine = (View) bindings[5];
        this.splitView = (View) bindings[3];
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy-and-zero under the lock keeps hasPendingBindings and this pass consistent
            // when they run on different threads.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
