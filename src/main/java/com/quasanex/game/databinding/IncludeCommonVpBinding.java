/*
 * Binds a layout with a private LinearLayout root holding a SlidingTabLayout and an SViewPager,
 * exposed as tabLayout and viewPager. Both are found by id through viewIds, and the root by its
 * tag. No variables exist, so the bind cycle only sets a dirty bit in the constructor and
 * invalidateAll and clears it in executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.view.SViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class IncludeCommonVpBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // tab_layout maps to slot 1 and s_vp to slot 2 of the mapBindings array, matching the
        // casts in the constructor.
        viewIds.put(R.id.tab_layout, 1);
        viewIds.put(R.id.s_vp, 2);
    }

    @NonNull
    public final SViewPager viewPager;

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Any nonzero value means a rebind is pending; the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public IncludeCommonVpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // Three slots: root at 0, tab layout at 1, pager at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);

        this.viewPager = (SViewPager) bindings[2];
        this.tabLayout = (SlidingTabLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the two id-mapped views keep theirs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules executeBindings, which clears the bit just set.
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

    return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id yields true; no variable is stored.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0L;

        // Snapshot and reset under the lock; afterwards hasPendingBindings is false until the next
        // invalidation.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }


    }
}
