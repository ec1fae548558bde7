/*
 * Gives typed access to a marquee view, a treasure-box view, a count text, an open button and a
 * free-text label inside a ConstraintLayout root, and binds no data. The five children are found
 * by resource id into slots 1 to 5, and the root by its tag into slot 0. invalidateAll sets a
 * single dirty bit that executeBindings only clears, since there are no values to write.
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
import com.quasanex.game.tasks.treasurebox.OpenTreasureBoxView;
import com.quasanex.game.view.widget.marqueeview.HorizontalScrollMarqueeView;

public class TaskTreasureboxBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long pendingFlags = -1L;
    @NonNull
    public final TextView openButton;
    @NonNull
    public final OpenTreasureBoxView treasureBoxView;
    @NonNull
    public final HorizontalScrollMarqueeView marqueeView;
    @NonNull
    public final TextView freeTextView;
    @NonNull
    public final TextView numTextView;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        includedLayouts = null;
        // Maps each child's resource id to its slot; these slot numbers must match the indexes
        // read in the constructor.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.task_treasurebox_marquee_view, 1);
        viewIds.put(R.id.task_treasurebox_iv, 2);
        viewIds.put(R.id.task_treasurebox_tv_num, 3);
        viewIds.put(R.id.task_treasurebox_btn_open, 4);
        viewIds.put(R.id.task_treasurebox_tv_free, 5);
    }

    public TaskTreasureboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped children.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root came from a tag, so only its tag is cleared; the children found by id keep
        // their tags.
        this.rootLayout.setTag(null);
        this.openButton = (TextView) bindings[4];
        this.treasureBoxView = (OpenTreasureBoxView) bindings[2];
        this.marqueeView = (HorizontalScrollMarqueeView) bindings[1];
        this.freeTextView = (TextView) bindings[5];
        this.numTextView = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the single flag; it marks the binding as pending until executeBindings
            // runs.
            this.pendingFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                // True from construction or invalidateAll until the next pass clears the flag.
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids were registered, so nothing is tracked.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
