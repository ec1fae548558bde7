/*
 * Exposes a NestedScrollChildTabVpView root that holds a SlidingTabLayout and an SViewPager, so
 * callers can connect tabs to pages themselves. It has no bound variables, so executeBindings only
 * clears the dirty flags. The tab layout and pager are located by view id through sViewsWithIds,
 * and the root by its layout tag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.view.SViewPager;
import com.quasanex.game.view.widget.nestedscrollview.NestedScrollChildTabVpView;
import com.flyco.tablayout.SlidingTabLayout;

public class ItemRvTabViewpageViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so bindings count as pending until the first executeBindings resets it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Maps the two child view ids to slots 1 and 2. Slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mine_tablayout, 1);
        sViewsWithIds.put(R.id.mine_vpage, 2);
    }

    public ItemRvTabViewpageViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the tab layout and the pager, matching the indices above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.nestedTabView = (NestedScrollChildTabVpView)bindings[0];
        // Only the root was found by tag, so only its tag is cleared. The children keep theirs.
        this.nestedTabView.setTag(null);
        this.tabLayout = (SlidingTabLayout)bindings[1];
        this.viewPager = (SViewPager)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // A single bit is used because nothing else can mark this binding dirty.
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
        synchronized(this) {
            // The flags are reset under the lock so hasPendingBindings turns false. No view is
            // written.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        return;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Public so callers attach the pager and tab layout to each other and add pages.
     */
    @NonNull
    public final NestedScrollChildTabVpView nestedTabView;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final SViewPager viewPager;
}
