/*
 * Resolves a constraint root, a background image, a tips text and a list into typed fields for
 * callers to fill. The constructor looks up the four views once via mapBindings, then
 * invalidateAll marks the single dirty bit and requests a rebind. executeBindings binds nothing
 * and just clears the flags, so hasPendingBindings is false from the first pass until
 * invalidateAll runs again.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class HomeFuncHeavygameBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The background, tips and list take slots 1 to 3; slot 0, the root, is located by its
        // binding tag.
        sViewsWithIds.put(R.id.home_func_heavygame_bg, 1);
        sViewsWithIds.put(R.id.home_func_heavygame_tips, 2);
        sViewsWithIds.put(R.id.home_func_heavygame_rv, 3);
    }
    // views
    @NonNull
    public final com.quasanex.game.view.widget.RCImageView bgImage;
    @NonNull
    public final com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView tips;
    /**
     * Private, so callers reach the root through getRoot() on the base class.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public HomeFuncHeavygameBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length of 4 covers slots 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bgImage = (com.quasanex.game.view.widget.RCImageView) bindings[1];
        this.recyclerView = (com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView) bindings[3];
        this.tips = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all four fields are assigned, so a rebind never meets a missing view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Answers true for any id, yet stores nothing because no variable fields exist.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are snapshotted and zeroed under the lock; no view is written.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
