/*
 * Holds a sign-in row's frame layout, status image and two text views as public fields for callers
 * to fill. It has no bound variables, so executeBindings only clears the dirty flags and writes
 * nothing. The three child views are found by view id through sViewsWithIds, and the root frame by
 * its layout tag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;

public class ItemRvSignBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit value 1 is used, by invalidateAll. The initial -1 marks bindings pending until the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps each child view id to its slot in the bindings array. Slot 0 stays free for the
        // root, which is found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_sign_status, 1);
        sViewsWithIds.put(R.id.tv_show_score, 2);
        sViewsWithIds.put(R.id.tv_sign_day, 3);
    }

    public ItemRvSignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root, status image, score text and day text, matching the indices put into
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.signContainer = (FrameLayout)bindings[0];
        // Only the root's tag is cleared. The children were found by id, so their tags are left
        // untouched.
        this.signContainer.setTag(null);
        this.signStatusImage = (ImageView)bindings[1];
        this.showScoreText = (TextView)bindings[2];
        this.signDayText = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because no variable has its own flag.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected void executeBindings() {
        // Clearing the flags is all this pass does, so hasPendingBindings turns false afterwards.
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        return;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * These fields are public so callers set the image and text directly on them.
     */
    @NonNull
    public final FrameLayout signContainer;
    @NonNull
    public final ImageView signStatusImage;
    @NonNull
    public final TextView showScoreText;
    @NonNull
    public final TextView signDayText;
}
