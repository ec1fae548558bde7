/*
 * Holds typed references to a LinearLayout root, a RecyclerView and an included title row that is
 * kept as its own ItemSearchModuleTitleBinding. The constructor maps all three and registers the
 * title as a contained binding. From then on, invalidateAll, hasPendingBindings and
 * executeBindings act on this binding's dirtyFlags first and on the title second, so the pair is
 * always invalidated, tested and rebound together. No variables are bound.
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

/**
 * Binding of a search module that shows a title row over a list.
 */
public class ViewSearchModuleRvBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final ItemSearchModuleTitleBinding titleBinding;

    static {
        // Three slots: the root in 0, the title in 1 and rv_items in 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The title is included inside slot 0, the root LinearLayout, and its binding goes to slot
        // 1.
        includedLayouts.setIncludes(0, new String[]{"item_search_module_title"}, new int[]{1}, new int[]{R.layout.item_search_module_title});
        viewIdMap = new SparseIntArray();
        // rv_items is the only plain view mapped by id.
        viewIdMap.put(R.id.rv_items, 2);
    }

    public ViewSearchModuleRvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // After mapping, slot 1 holds the title's binding object, not a view.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's binding tag now that the root has been found.
        this.rootLayout.setTag(null);
        this.titleBinding = (ItemSearchModuleTitleBinding) bindings[1];
        // titleBinding is assigned and linked here, before invalidateAll at the end of the
        // constructor calls into it.
        this.setContainedBinding(this.titleBinding);
        this.rvItems = (RecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so true is returned for any id and nothing is stored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Carries the invalidation down to the title.
        this.titleBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding is clean, so the title's state decides the result.
        return this.titleBinding.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Rebinds the title if it has pending work.
        executeBindingsOn(this.titleBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field changes are watched here, so this returns false.
        return false;
    }
}
