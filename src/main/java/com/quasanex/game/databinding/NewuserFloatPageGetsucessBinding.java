/*
 * Binds a layout with a public LinearLayout root and seven id-mapped views, among them a
 * SwipeRefreshLayout, a RecyclerView and a ProgressBar, to typed fields. The constructor maps
 * eight slots, casts each to its field, links the binding to the root and invalidates. With no
 * variables and no observed fields, dirtyFlags is the only state: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it, each under this object's lock.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasanex.game.R;

public class NewuserFloatPageGetsucessBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 7 come from these ids and slot 0 is the root, hence the size 8 passed below.
        viewIdMap.put(R.id.newuser_float_getsucess_top_title, 1);
        viewIdMap.put(R.id.newuser_float_getsucess_btn_close, 2);
        viewIdMap.put(R.id.newuser_float_getsucess_srl, 3);
        viewIdMap.put(R.id.newuser_float_getsucess_rv, 4);
        viewIdMap.put(R.id.newuser_float_getsucess_more_welfare, 5);
        viewIdMap.put(R.id.newuser_float_getsucess_more_game, 6);
        viewIdMap.put(R.id.newuser_float_getsuccess_progressBar, 7);
    }
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout closeButton;
    @NonNull
    public final TextView moreGameText;
    @NonNull
    public final TextView moreWelfareText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView topTitle;

    /**
     * Begins at -1, all bits set, so pending work is reported from construction on.
     */
    private long dirtyFlags = -1L;

    public NewuserFloatPageGetsucessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast expects its slot to hold that view class; any other class throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.progressBar = (ProgressBar) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is exposed publicly here as rootLayout, and its tag is cleared once mapping has
        // read it.
        this.rootLayout.setTag(null);
        this.closeButton = (FrameLayout) bindings[2];
        this.moreGameText = (TextView) bindings[6];
        this.moreWelfareText = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[3];
        this.topTitle = (TextView) bindings[1];
        setRootTag(root);
        // Invalidates last, so the first rebind sees all fields assigned.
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
     * A nonzero value, such as -1 or 0x1, means pending.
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
     * Every id is reported as set, and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * Always returns false, since zero local fields were registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock leaves hasPendingBindings false until the
        // next invalidation.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
