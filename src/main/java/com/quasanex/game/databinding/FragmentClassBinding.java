/*
 * Wraps a two-pane layout with a LinearLayout root: a tab strip, a content LinearLayout holding a
 * left RecyclerView with its loading view, and a SmartRefreshLayout around a
 * BlockShowRecyclerView. mapBindings uses the static id map to place the six tagged descendants in
 * slots 1 to 6, and the constructor casts each slot into a public field. Only rootLayout stays
 * private. A single dirty bit tracks rebinds, and since nothing is bound, executeBindings just
 * clears it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.CommonLoadingView;
import com.quasanex.game.view.widget.ScrollCommonTablayout;
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentClassBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The field names differ from the ids: slot 1 becomes conditionsTabLayout, slot 4
        // leftTabLoadingView, and slot 5 gamesRefreshLayout. Matching goes by slot number, not by
        // name.
        viewIdMap.put(R.id.classify_scrtab_conditions, 1);
        viewIdMap.put(R.id.classify_ll_content, 2);
        viewIdMap.put(R.id.classify_rv_left_tab, 3);
        viewIdMap.put(R.id.classify_clv_left_tab, 4);
        viewIdMap.put(R.id.classify_srl_games, 5);
        viewIdMap.put(R.id.classify_rv_games, 6);
    }

    @NonNull
    public final CommonLoadingView leftTabLoadingView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final BlockShowRecyclerView gamesRecyclerView;
    @NonNull
    public final RecyclerView leftTabRecyclerView;
    @NonNull
    public final ScrollCommonTablayout conditionsTabLayout;
    @NonNull
    public final SmartRefreshLayout gamesRefreshLayout;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentClassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 7 entries, for the root plus the six mapped ids. An id absent from the
        // inflated layout would leave its slot null, and the @NonNull field would then hold null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.leftTabLoadingView = (CommonLoadingView) bindings[4];
        this.contentLayout = (LinearLayout) bindings[2];
        this.gamesRecyclerView = (BlockShowRecyclerView) bindings[6];
        this.leftTabRecyclerView = (RecyclerView) bindings[3];
        this.conditionsTabLayout = (ScrollCommonTablayout) bindings[1];
        this.gamesRefreshLayout = (SmartRefreshLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings before setRootTag stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x1 and requests a rebind, so the first frame runs executeBindings
        // once.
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
        // The constructor passes 0 observed fields to super, so no localFieldId can arrive here
        // and every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy is taken under the lock so that the read and the reset happen as one step
        // against invalidateAll on another thread.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
