/*
 * Data binding for a search bar layout that maps a ConstraintLayout root and four child views to
 * public fields and declares no variables. The constructor finds the views through mapBindings,
 * using the id-to-slot table in sViewsWithIds, then calls invalidateAll. invalidateAll marks the
 * binding dirty and requests a rebind. executeBindings later clears the flag without touching any
 * view.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quasanex.game.R;

public class ViewSearchBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.searchbar_tv_input, 1);
        sViewsWithIds.put(R.id.searchbar_ib_down_manager, 2);
        sViewsWithIds.put(R.id.searchbar_ib_goto_msg, 3);
        sViewsWithIds.put(R.id.searchbar_tv_msg_num, 4);
    }

    @NonNull
    public final ImageButton ibDownManager;
    @NonNull
    public final ImageButton ibGotoMsg;
    @NonNull
    public final TextView tvInput;
    @NonNull
    public final TextView tvMsgNum;
    @NonNull
    public final ConstraintLayout rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ViewSearchBarBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The size of 5 covers the root plus the four id-mapped views.
        final Object[] bindings = ViewSearchBarBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ibDownManager = (ImageButton) bindings[2];
        this.ibGotoMsg = (ImageButton) bindings[3];
        this.tvInput = (TextView) bindings[1];
        this.tvMsgNum = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether from invalidateAll or the initial -1, means a rebind is
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for any id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag under the lock so a concurrent invalidateAll is not lost; with
        // no variables to bind, nothing follows the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }
}
