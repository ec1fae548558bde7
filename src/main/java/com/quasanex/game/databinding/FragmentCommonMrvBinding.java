/*
 * Wraps a CoordinatorLayout root holding an AppBarLayout with a background ImageView, a
 * SwipeRefreshLayout around a BlockShowRecyclerView, and a bare View used as a collapsed
 * system-bar background. mapBindings fills slots 1 to 5 from the static id map, and the
 * constructor casts them into public fields; the root stays private. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty bit, and with nothing bound a rebind only
 * clears it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;

public class FragmentCommonMrvBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The slot order here follows the ids, not the field order: the refresh layout is slot 3
        // and the RecyclerView is slot 4, and the constructor's casts must match these numbers.
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.appbar_bg_img, 2);
        viewIdMap.put(R.id.srl, 3);
        viewIdMap.put(R.id.rv, 4);
        viewIdMap.put(R.id.collapsed_system_bar_bg, 5);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView appbarBgImg;
    @NonNull
    public final View collapsedSystemBarBg;
    @NonNull
    public final BlockShowRecyclerView rv;
    @NonNull
    // views
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentCommonMrvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 6 slots, for the root plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.appBar = (AppBarLayout) bindings[1];
        this.appbarBgImg = (ImageView) bindings[2];
        // This slot is cast only to View, so callers can use just the base View API on it, such as
        // visibility or background.
        this.collapsedSystemBarBg = (View) bindings[5];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root's tag is cleared because setRootTag records this binding on that view next.
        this.rootLayout.setTag(null);
        this.rv = (BlockShowRecyclerView) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[3];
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
            // Any nonzero value is pending, which includes the initial -1 before the constructor's
            // invalidateAll replaces it with 0x1.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
