/*
 * Binds a layout with a LinearLayout root that holds a title TextView, a "more" TextView and a
 * RecyclerView, and exposes all four as fields. The three inner views are found by id through
 * viewIds, and the root is found by its tag. No variables are held, so binding reduces to one
 * dirty bit: the constructor and invalidateAll set it, and executeBindings clears it.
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
import android.widget.TextView;

import com.quasanex.game.R;

public class HomeFuncHotsubjectBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.home_func_hotsubject_title, 1);
        viewIds.put(R.id.home_func_hotsubject_more, 2);
        viewIds.put(R.id.home_func_hotsuject_rv, 3);
    }
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView recyclerView;

    private long dirtyFlags = -1L;

    public HomeFuncHotsubjectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // Size 4 covers the root plus the three id-mapped views, so it has to be at least the
        // highest slot used, 3, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);

        this.linearLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the three views looked up by id are left as they are.
        this.linearLayout.setTag(null);
        this.moreText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 1 is the only bit this binding uses.
            dirtyFlags = 1L;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

    return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Answers any id with true and stores nothing, because this layout has no variable.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0L;

        // Snapshot and reset share one lock. A concurrent invalidateAll therefore either lands
        // before the reset and is consumed, or lands after it and stays pending.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }


    }
}
