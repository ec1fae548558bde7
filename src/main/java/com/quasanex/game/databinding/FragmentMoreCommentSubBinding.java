/*
 * Gives typed access to one comment tab's refresh frame and its list, mapped by id into slots 1
 * and 2 after the root. No state or values are bound, so invalidateAll only schedules an empty
 * pass and hasPendingBindings reports false.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.quasanex.game.R;

/**
 * Binding of one comment tab: the refresh frame around its list.
 */
public class FragmentMoreCommentSubBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe_refresh_root, 1);
        sViewsWithIds.put(R.id.frg_common_rv, 2);
    }

    @NonNull
    public final FrameLayout swipeRefreshRoot;
    @NonNull
    public final RecyclerView frgCommonRv;

    public FragmentMoreCommentSubBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two views by id. null is passed because the layout has no
        // includes.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.swipeRefreshRoot = (FrameLayout) bindings[1];
        this.frgCommonRv = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root view after its layout tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is tracked, so even right after invalidateAll this reports no pending work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
