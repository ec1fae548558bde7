/*
 * Ties the search page's own views to two nested bindings, the title bar and the history pane, so
 * that one bind pass on this binding also runs theirs. The static tables tell mapBindings which
 * slot each view or include fills. The constructor registers each nested binding as contained,
 * then invalidateAll marks this binding and both children dirty. hasPendingBindings and
 * executeBindings follow the same order: this binding's own flag first, then the title bar, then
 * the history pane.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;

/**
 * Binding of the search page: title bar, home pane (history and hot list), guess list and result pane.
 */
public class FragmentSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final RecyclerView guessList;
    @NonNull
    public final ViewSearchHistoryBinding historyLayout;
    @NonNull
    public final LinearLayout homeLayout;
    @NonNull
    public final RecyclerView hotList;
    @NonNull
    public final SwipeRefreshLayout resultLayout;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final ViewSearchTitleBarBinding searchBar;

    static {
        // Eight slots: root 0, title bar 1, home layout 2, history 3, and views 4 to 7. The title
        // bar include sits directly under the root (slot 0) and fills slot 1; the history include
        // sits inside the home layout (slot 2) and fills slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[]{"view_search_title_bar"}, new int[]{1}, new int[]{R.layout.view_search_title_bar});
        includedLayouts.setIncludes(2, new String[]{"view_search_history"}, new int[]{3}, new int[]{R.layout.view_search_history});
        viewIdMap = new SparseIntArray();
        // Plain views are found by id; the included layouts get their slots from the table above,
        // not from here.
        viewIdMap.put(R.id.home_layout, 2);
        viewIdMap.put(R.id.hot_list, 4);
        viewIdMap.put(R.id.guess_list, 5);
        viewIdMap.put(R.id.result_layout, 6);
        viewIdMap.put(R.id.result_list, 7);
    }

    public FragmentSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll below narrows the value to 1.
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
        this.searchBar = (ViewSearchTitleBarBinding) bindings[1];
        // Registers this binding as the container, so the title bar's rebind requests go through
        // this binding instead of being scheduled on their own.
        this.setContainedBinding(this.searchBar);
        this.homeLayout = (LinearLayout) bindings[2];
        this.historyLayout = (ViewSearchHistoryBinding) bindings[3];
        this.setContainedBinding(this.historyLayout);
        this.hotList = (RecyclerView) bindings[4];
        this.guessList = (RecyclerView) bindings[5];
        this.resultLayout = (SwipeRefreshLayout) bindings[6];
        this.resultList = (RecyclerView) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag; assigning 1 also drops the higher bits left from
            // construction.
            this.dirtyFlags = 1L;
        }
        // Children are invalidated before the rebind is requested, so the coming pass finds them
        // dirty as well.
        this.searchBar.invalidateAll();
        this.historyLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own flag is checked under the lock; the children are asked outside it, each
            // guarding its own state.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.searchBar.hasPendingBindings() || this.historyLayout.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run; a rebind requested during the pass sets
            // them again and is not lost.
            this.dirtyFlags = 0L;
        }
        // Runs each child's pending bindings in place, the title bar before the history pane.
        executeBindingsOn(this.searchBar);
        executeBindingsOn(this.historyLayout);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
