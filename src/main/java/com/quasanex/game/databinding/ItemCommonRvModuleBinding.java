/*
 * Binds a module layout that stacks an included title bar, a recycler view and an included bottom
 * bar inside a root container. Both included layouts become child bindings that this binding
 * observes, and a change reported by either child sets its own dirty bit. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to both children. The
 * bind pass sets no view values itself; it only flushes pending work in each child. The children
 * are assigned in the constructor before the first invalidateAll, which calls them.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;

public class ItemCommonRvModuleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // There are four binding slots: 0 for the root, 1 and 2 for the two included layouts in
        // the order named, and 3 for the recycler view from viewIds.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(
            0, new String[] {"item_common_title_bar", "item_common_bottom_bar_more"},
            new int[] {1, 2}, new int[] {R.layout.item_common_title_bar,
                R.layout.item_common_bottom_bar_more});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.item_common_rv, 3);
    }
    // views
    @NonNull
    public final BlockShowRecyclerView recyclerView;
    @Nullable
    public final ItemCommonBottomBarMoreBinding bottomBarMore;
    @Nullable
    public final ItemCommonTitleBarBinding titleBar;
    @NonNull
    public final LinearLayout container;

    /**
     * Bit 0x1 marks a title bar change, 0x2 marks a bottom bar change and 0x4 marks a full
     * invalidation.
     */
    private long dirtyFlags = -1L;
    public ItemCommonRvModuleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed local fields: the title bar, with local id 0, and the
        // bottom bar, with local id 1, as onFieldChange uses them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.bottomBarMore = (ItemCommonBottomBarMoreBinding) bindings[2];
        // Registers this binding as the child's container, so a rebind that the child requests is
        // routed through this parent.
        setContainedBinding(this.bottomBarMore);
        this.titleBar = (ItemCommonTitleBarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView = (BlockShowRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, then invalidates both children, because
                // each child keeps its own dirty flags.
                dirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        bottomBarMore.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, because executeBindings runs both
        // children's bindings.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (bottomBarMore.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both children, so their observers follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        bottomBarMore.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChange((com.quasanex.game.databinding.ItemCommonTitleBarBinding) object, fieldId);
            case 1 :
                return onBottomBarMoreChange((com.quasanex.game.databinding.ItemCommonBottomBarMoreBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the title bar is handled, by setting bit 0x1. Any other id returns
     * false and leaves the flags unchanged.
     */
    private boolean onTitleBarChange(ItemCommonTitleBarBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Works like onTitleBarChange but sets bit 0x2, so the two sources stay distinguishable in the
     * flags.
     */
    private boolean onBottomBarMoreChange(ItemCommonBottomBarMoreBinding BottomBarMore, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The snapshot is not consulted. Both children are executed on every pass whichever bit
        // was set, title bar first.
        executeBindingsOn(titleBar);
        executeBindingsOn(bottomBarMore);
    }

}
