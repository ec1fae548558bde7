/*
 * Locates the views of a profile header layout and exposes them as public final fields, which the
 * caller fills in directly; no value is bound from code here. The static table maps resource ids
 * to slots in the array that mapBindings fills, and the constructor casts each slot to its widget
 * type. The dirty flag is kept, but executeBindings only clears it, and setVariable accepts any id
 * without storing the value.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RCImageView;

public class ItemRvTopFuncViewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Each entry pairs a view id with its array index. Index 0 is kept for the root, so the
        // numbers run from 1 to 7 and mapBindings is given a size of 8.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.mine_top_bg, 1);
        viewIds.put(R.id.mine_account, 2);
        viewIds.put(R.id.mine_ic_header, 3);
        viewIds.put(R.id.mine_tv_userName, 4);
        viewIds.put(R.id.mine_ll_coin_history, 5);
        viewIds.put(R.id.mine_tv_coin_balance, 6);
        viewIds.put(R.id.mine_func_rv, 7);
    }
    @NonNull
    public final RelativeLayout accountLayout;
    @NonNull
    public final CollapsingToolbarLayout toolbar;
    @NonNull
    public final RecyclerView funcRecyclerView;
    @NonNull
    public final RCImageView headerImage;
    @NonNull
    public final LinearLayout coinHistoryLayout;
    @NonNull
    public final ImageView topBgImage;
    @NonNull
    public final TextView coinBalanceText;
    @NonNull
    public final TextView userNameText;

    private long dirtyFlags = -1L;

    public ItemRvTopFuncViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the widget at that slot in the layout. A mismatch throws
        // ClassCastException while this binding is being built.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        this.accountLayout = (RelativeLayout) bindings[2];
        // Slot 0 is the root view, so the collapsing toolbar is the root of the whole item.
        this.toolbar = (CollapsingToolbarLayout) bindings[0];
        this.toolbar.setTag(null);
        this.funcRecyclerView = (RecyclerView) bindings[7];
        this.headerImage = (RCImageView) bindings[3];
        this.coinHistoryLayout = (LinearLayout) bindings[5];
        this.topBgImage = (ImageView) bindings[1];
        this.coinBalanceText = (TextView) bindings[6];
        this.userNameText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, since there are no variables to track.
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
        // Returns true for every id, including ids that no layout variable uses, and nothing is
        // stored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared but no view is written. After this, hasPendingBindings reports
            // false until invalidateAll runs again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
