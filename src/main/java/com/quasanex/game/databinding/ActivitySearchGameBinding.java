/*
 * Holds direct references to eleven views of the search screen layout, found once in the
 * constructor by their ids. The binding has no variables: setVariable ignores what it gets, and
 * executeBindings only clears the dirty flag. It therefore serves as a typed view lookup whose
 * rebind cycle writes nothing to the views.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import me.gujun.android.taggroup.TagGroup;

import com.quasanex.game.R;

/**
 * Binding of the older search page: title bar, classify and history tags, H5 games and the result list.
 */
public class ActivitySearchGameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; the constructor reads the
     * same slots back.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Nonzero while a rebind is pending; every access goes through this object's monitor.
     */
    private long dirtyFlags;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageButton ibBack;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final LinearLayout llTitleGroup;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvH5Game;
    @NonNull
    public final NestedScrollView svEmpty;
    @NonNull
    public final TagGroup tgClassify;
    @NonNull
    public final TagGroup tgHistory;
    @NonNull
    public final TextView tvClearHistory;
    @NonNull
    public final TextView tvSearch;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_title_group, 1);
        viewIdMap.put(R.id.ib_back, 2);
        viewIdMap.put(R.id.et_search, 3);
        viewIdMap.put(R.id.tv_search, 4);
        viewIdMap.put(R.id.sv_empty, 5);
        viewIdMap.put(R.id.tg_classify, 6);
        viewIdMap.put(R.id.tv_clear_history, 7);
        viewIdMap.put(R.id.tg_history, 8);
        viewIdMap.put(R.id.rv_h5_game, 9);
        viewIdMap.put(R.id.refresh_layout, 10);
        viewIdMap.put(R.id.list_view, 11);
    }

    public ActivitySearchGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Array size 12 is one past the highest slot, 11; slot 0 belongs to the root and is not
        // read here.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap);
        this.llTitleGroup = (LinearLayout) bindings[1];
        this.ibBack = (ImageButton) bindings[2];
        this.etSearch = (EditText) bindings[3];
        this.tvSearch = (TextView) bindings[4];
        this.svEmpty = (NestedScrollView) bindings[5];
        this.tgClassify = (TagGroup) bindings[6];
        this.tvClearHistory = (TextView) bindings[7];
        this.tgHistory = (TagGroup) bindings[8];
        this.rvH5Game = (RecyclerView) bindings[9];
        this.refreshLayout = (SwipeRefreshLayout) bindings[10];
        this.listView = (RecyclerView) bindings[11];
        this.setRootTag(root);
        // Marks the binding dirty and schedules a first pass.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id, discards the value and returns true.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; hasPendingBindings then reports false until
        // invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0 in the constructor), so no field change
        // ever triggers a rebind.
        return false;
    }
}
