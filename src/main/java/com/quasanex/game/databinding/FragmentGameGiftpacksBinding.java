/*
 * Binds the gift-pack zone's layout. The root holds an included search bar whose child binding
 * fills slot 1, and five views found by id fill slots 2 to 6. No data is bound here:
 * executeBindings clears the dirty flag and runs the search bar's pending bindings. Invalidation
 * and the pending check both reach into the search bar, so refreshing this binding also refreshes
 * the child.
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
import android.widget.TextView;
import com.quasanex.game.R;

/**
 * The gift-pack zone: the search bar, the search result list or its empty page, and the refreshable list of games.
 */
public class FragmentGameGiftpacksBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 7 in all.
        includedLayouts.setIncludes(0, new String[] {"include_giftpacks_search"}, new int[] {1}, new int[] {R.layout.include_giftpacks_search});
        // These ids fill slots 2 to 6, after the include has taken slot 1.
        viewIds.put(R.id.giftpacks_search_desc, 2);
        viewIds.put(R.id.giftpacks_search_result_rv, 3);
        viewIds.put(R.id.giftpacks_search_empty, 4);
        viewIds.put(R.id.giftpacks_refresh, 5);
        viewIds.put(R.id.giftpacks_rv, 6);
    }

    @NonNull
    private final LinearLayout rootView;
    @Nullable
    public final IncludeGiftpacksSearchBinding searchBarBinding;
    @NonNull
    public final TextView searchDescView;
    @NonNull
    public final RecyclerView searchResultRecyclerView;
    @NonNull
    public final LinearLayout emptySearchResultLayout;
    @NonNull
    public final SwipeRefreshLayout giftpacksRefreshLayout;
    @NonNull
    public final RecyclerView giftpacksRecyclerView;
    private long dirtyFlags = -1L;

    public FragmentGameGiftpacksBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it to find slot 0.
        this.rootView.setTag(null);
        this.searchBarBinding = (IncludeGiftpacksSearchBinding) bindings[1];
        // Makes the search bar send its rebind requests here, so it binds within this binding's
        // pass.
        setContainedBinding(this.searchBarBinding);
        this.searchDescView = (TextView) bindings[2];
        this.searchResultRecyclerView = (RecyclerView) bindings[3];
        this.emptySearchResultLayout = (LinearLayout) bindings[4];
        this.giftpacksRefreshLayout = (SwipeRefreshLayout) bindings[5];
        this.giftpacksRecyclerView = (RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The child is invalidated as well, so a full refresh reaches the search bar's bindings.
        searchBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the search bar counts as pending here, even when this binding's own flag
        // is clear.
        if (searchBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so hasPendingBindings reports
            // only the search bar's state after this.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the search bar's pending bindings as part of this pass.
        executeBindingsOn(searchBarBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
