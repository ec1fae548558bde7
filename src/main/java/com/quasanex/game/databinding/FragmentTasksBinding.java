/*
 * Resolves the views of a tab bar, a sliding tab layout and a pager into typed fields; no data is
 * bound into them. The constructor maps the four views once with mapBindings, then invalidateAll
 * sets the single dirty bit and requests a rebind. executeBindings only clears that bit, so after
 * the first pass hasPendingBindings reports false until the next invalidateAll.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class FragmentTasksBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, has no entry here; mapBindings finds it by its binding tag, which the
        // constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.task_vpage, 1);
        sViewsWithIds.put(R.id.task_tab_bar, 2);
        sViewsWithIds.put(R.id.task_tab_layout, 3);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout tabBar;
    @NonNull
    public final com.quasanex.game.view.widget.SlidingTabLayout tabLayout;
    @NonNull
    public final com.quasanex.game.view.SViewPager viewPager;

    public FragmentTasksBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 4 covers slots 0 through 3, which are read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabBar = (android.widget.FrameLayout) bindings[2];
        this.tabLayout = (com.quasanex.game.view.widget.SlidingTabLayout) bindings[3];
        this.viewPager = (com.quasanex.game.view.SViewPager) bindings[1];
        setRootTag(root);
        // Runs after all view fields are assigned, so a rebind never meets an unset field.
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
        // Reports success for any id yet stores nothing, since this class holds no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock is the whole pass; no view is written.
            dirtyFlags = mDirtyFlags;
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
