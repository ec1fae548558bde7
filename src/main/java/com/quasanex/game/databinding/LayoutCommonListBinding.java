/*
 * Binds a collapsing-header list layout to typed fields. The constructor collects thirteen views
 * into an array in one pass, casts each slot to its field, links this binding to the root and then
 * invalidates. No variables are stored and no fields are observed, so dirtyFlags is the only
 * mutable state. invalidateAll sets it, hasPendingBindings tests it and executeBindings zeroes it,
 * each while holding this object's lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LayoutCommonListBinding extends ViewDataBinding {

    /**
     * With no included layouts, mapBindings fills every slot from the root or from viewIdMap.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Each id maps to its slot in the array returned by mapBindings. Slot 0 is the root, so
        // these ids fill slots 1 to 12 and the size passed below must be 13.
        viewIdMap.put(R.id.gamelist_appBar, 1);
        viewIdMap.put(R.id.gamelist_collapsingToolbar, 2);
        viewIdMap.put(R.id.gamelist_iv_head_bg, 3);
        viewIdMap.put(R.id.gamelist_statusBar, 4);
        viewIdMap.put(R.id.gamelist_ll_content_top, 5);
        viewIdMap.put(R.id.gamelist_tv_content_title, 6);
        viewIdMap.put(R.id.gamelist_tv_content_intro, 7);
        viewIdMap.put(R.id.refresh, 8);
        viewIdMap.put(R.id.rv, 9);
        viewIdMap.put(R.id.gamelist_btn_back, 10);
        viewIdMap.put(R.id.gamelist_top_bar, 11);
        viewIdMap.put(R.id.gamelist_toolbar, 12);
    }
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final TextView ivBack;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ImageView ivHeaderBg;
    @NonNull
    public final LinearLayout layoutHeader;
    @NonNull
    public final View statusBar;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final BlockShowRecyclerView recyclerView;
    @NonNull
    public final LinearLayout topBarLayout;
    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Starts at -1 with every bit set, so the binding already counts as pending before the
     * constructor's invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1L;

    public LayoutCommonListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below assumes its slot holds the view class the layout uses for that id; a
        // mismatch throws ClassCastException while the binding is being built.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIdMap);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.ivBack = (TextView) bindings[10];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.ivHeaderBg = (ImageView) bindings[3];
        this.layoutHeader = (LinearLayout) bindings[5];
        this.statusBar = (View) bindings[4];
        this.tvDesc = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[6];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[8];
        this.recyclerView = (BlockShowRecyclerView) bindings[9];
        this.topBarLayout = (LinearLayout) bindings[11];
        this.toolbar = (LinearLayout) bindings[12];
        // Associates this binding with the root view so the library can find the binding from that
        // view later.
        setRootTag(root);
        // Runs last because it schedules a rebind of the fully assigned binding; it replaces the
        // initial -1 with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero value counts as pending, so both the initial -1 and the 0x1 set by invalidateAll
     * return true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every id, so a caller sees each variable as accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * Returns false for every field id, since the constructor registered zero local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock; no view is written, so the pass only ends
        // the pending state.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
