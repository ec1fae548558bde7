/*
 * Binds the mine tab. The root in slot 0 contains the included top bar, whose child binding fills
 * slot 3, while the nested-scroll parent and the main list are found by id in slots 1 and 2. This
 * binding has no variables. invalidateAll and hasPendingBindings reach into the top bar, and
 * executeBindings clears its own flag before running the top bar's pending bindings.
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
import com.quasanex.game.view.widget.nestedscrollview.NestedScrollParentView;

/**
 * The mine tab (V2): the top bar (an included mine_top_collapsingtoolbar) over the nested-scroll
 * parent and its main list.
 */
public class FragmentMineV2Binding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The include sits directly under the root, in slot 0. Its binding goes to slot 3, after
        // the two id-mapped views.
        includes.setIncludes(0, new String[] {"mine_top_collapsingtoolbar"}, new int[] {3},
                new int[] {R.layout.mine_top_collapsingtoolbar});
        viewIds.put(R.id.mine_nested_parent, 1);
        viewIds.put(R.id.mine_main_rv, 2);
    }

    @NonNull
    public final NestedScrollParentView nestedScrollParent;
    @NonNull
    public final RecyclerView mainRecyclerView;
    @NonNull
    public final MineTopCollapsingtoolbarBinding topBar;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentMineV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, two views by id and the included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.nestedScrollParent = (NestedScrollParentView) bindings[1];
        this.mainRecyclerView = (RecyclerView) bindings[2];
        this.topBar = (MineTopCollapsingtoolbarBinding) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Also invalidates the top bar, so a full refresh rebinds it.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding's flag or the top bar still has work.
        return topBar.hasPendingBindings();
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
        synchronized (this) {
            // Cleared first, so an invalidateAll arriving during the top bar's pass marks a new
            // pass.
            dirtyFlags = 0;
        }
        // Runs the top bar's pending bindings as part of this pass.
        executeBindingsOn(topBar);
    }
}
