/*
 * Holds the views of one score-record row, found through a resource-id table, as public fields
 * that outside code fills in. No value is bound here. setVariable stores nothing and
 * executeBindings only clears the flags, so the only state is the dirty flag that invalidateAll
 * sets and each pass clears.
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

public class ItemScoreRecordBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Title, creation time, score and detail arrow take slots 1 to 4. Slot 0 is the root,
        // which is why mapBindings is given a size of 5.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_create_time, 2);
        viewIds.put(R.id.tv_score, 3);
        viewIds.put(R.id.tv_goto_detail, 4);
    }
    @NonNull
    public final TextView createTimeText;
    @NonNull
    public final ImageView gotoDetailImage;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView titleText;
    /**
     * Private, and only the constructor uses it to clear its tag. Callers reach the root through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ItemScoreRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.createTimeText = (TextView) bindings[2];
        this.gotoDetailImage = (ImageView) bindings[4];
        this.scoreText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables. The starting value of -1 is
            // overwritten here when the constructor calls this.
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
        // Returns true for every id, unknown ones included, and discards the value.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // After this clear, hasPendingBindings reports false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
