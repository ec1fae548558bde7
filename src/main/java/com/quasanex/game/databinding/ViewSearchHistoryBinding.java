/*
 * Joins an included title layout, held as its own ItemSearchModuleTitleBinding, with a TagGroup
 * view; the binding has no variables of its own. The constructor links the included binding as a
 * child, so invalidateAll, hasPendingBindings and executeBindings each reach it too. In each case
 * the parent sets, tests or clears its own dirtyFlags first and then passes the call on to the
 * title.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import me.gujun.android.taggroup.TagGroup;

import com.quasanex.game.R;

/**
 * Binding of the search history block: its title row and the tags of the kept keywords.
 */
public class ViewSearchHistoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final ItemSearchModuleTitleBinding historyTitle;
    @NonNull
    public final TagGroup tagGroup;

    static {
        // Size 3 matches the length of the bindings array.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the view in slot 0, the root, and its binding fills slot 1.
        includedLayouts.setIncludes(0, new String[]{"item_search_module_title"}, new int[]{1}, new int[]{R.layout.item_search_module_title});
        viewIdMap = new SparseIntArray();
        // Slot 2 comes after the included title's slot 1.
        viewIdMap.put(R.id.tag_group, 2);
    }

    public ViewSearchHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // After this call, slot 1 holds the included layout's binding object rather than a view.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.historyTitle = (ItemSearchModuleTitleBinding) bindings[1];
        // Makes this binding the title's container, so rebind requests from the title go through
        // this one.
        this.setContainedBinding(this.historyTitle);
        this.tagGroup = (TagGroup) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Invalidates the title as well, so one call rebinds both.
        this.historyTitle.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Reached only when this binding is clean; the binding counts as pending if the title
        // still has work.
        return this.historyTitle.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the title's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(this.historyTitle);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
