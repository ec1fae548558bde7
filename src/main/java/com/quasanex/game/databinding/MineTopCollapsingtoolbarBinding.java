/*
 * Binds a layout whose root is a CollapsingToolbarLayout to typed fields for nine id-mapped views,
 * among them a Toolbar, a RecyclerView and an RCImageView. Construction maps ten slots, casts each
 * to its field, links the binding to the root and invalidates. No variables or observed fields
 * exist, so dirtyFlags alone tracks pending work: it is set by invalidateAll, read by
 * hasPendingBindings and zeroed by executeBindings under this object's lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RCImageView;

public class MineTopCollapsingtoolbarBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The nine ids take slots 1 to 9; slot 0 is the root, which gives size 10 below.
        viewIdMap.put(R.id.mine_top_bg, 1);
        viewIdMap.put(R.id.mine_account, 2);
        viewIdMap.put(R.id.mine_ic_header, 3);
        viewIdMap.put(R.id.mine_tv_userName, 4);
        viewIdMap.put(R.id.mine_ll_coin_history, 5);
        viewIdMap.put(R.id.mine_tv_coin_balance, 6);
        viewIdMap.put(R.id.mine_func_rv, 7);
        viewIdMap.put(R.id.mine_toolbar, 8);
        viewIdMap.put(R.id.mine_settings, 9);
    }
    @NonNull
    public final RelativeLayout accountLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final RecyclerView funcRecyclerView;
    @NonNull
    public final RCImageView headerIcon;
    @NonNull
    public final LinearLayout coinHistoryLayout;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView topBg;
    @NonNull
    public final TextView coinBalanceText;
    @NonNull
    public final TextView userNameText;

    /**
     * -1 sets every bit, so the binding reports pending work before the constructor's
     * invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    public MineTopCollapsingtoolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A slot holding a different view class than its cast throws ClassCastException while the
        // binding is built.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIdMap);
        this.accountLayout = (RelativeLayout) bindings[2];
        // This public field is the root itself, slot 0, so it is the view whose tag gets cleared.
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[0];
        this.collapsingToolbar.setTag(null);
        this.funcRecyclerView = (RecyclerView) bindings[7];
        this.headerIcon = (RCImageView) bindings[3];
        this.coinHistoryLayout = (LinearLayout) bindings[5];
        this.settingsIcon = (ImageView) bindings[9];
        this.toolbar = (Toolbar) bindings[8];
        this.topBg = (ImageView) bindings[1];
        this.coinBalanceText = (TextView) bindings[6];
        this.userNameText = (TextView) bindings[4];
        // Links this binding to the root so the library can look it up from the view.
        setRootTag(root);
        // Called only after every final field is assigned, because it requests a rebind.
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
     * True while any flag bit is set.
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
     * Returns true for each id and keeps nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * No local fields were registered, so the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock; after this, hasPendingBindings returns
        // false until the next invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
