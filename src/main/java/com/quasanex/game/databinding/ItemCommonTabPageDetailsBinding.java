/*
 * Binds a layout whose root LinearLayout holds a RecyclerView and two included sub-layouts, a
 * title bar and a bottom "more" bar. Each sub-layout gets its own child binding object. This
 * binding has no variables of its own; its work is to keep the two children in step with it.
 * Invalidation, the pending check, the lifecycle owner and each execution pass are all passed on
 * to both children. Changes reported by a child come back through onFieldChange as local field 0
 * (title bar) or 1 (bottom bar).
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;

public class ItemCommonTabPageDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes sit inside the root at index 0 and fill binding slots 1 and 2 with the two
        // named layouts; the RecyclerView takes slot 3.
        INCLUDES.setIncludes(0, new String[] {"item_common_title_bar", "item_common_bottom_bar_more"}, new int[] {1, 2}, new int[] {R.layout.item_common_title_bar, R.layout.item_common_bottom_bar_more});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_item_rv, 3);
    }
    @Nullable
    public final ItemCommonBottomBarMoreBinding bottomBarMore;
    @NonNull
    public final RecyclerView detailsRecyclerView;
    @Nullable
    public final ItemCommonTitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;

    // dirty flags: 0x1L titleBar, 0x2L bottomBarMore, 0x4L full rebind
    private long mDirtyFlags = -1;

    public ItemCommonTabPageDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves the two local field ids that onFieldChange switches on, one for each
        // included binding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds);
        this.bottomBarMore = (ItemCommonBottomBarMoreBinding) bindings[2];
        // Registering each child as contained ties it to this parent, so the parent can run the
        // child's bindings and hear its changes.
        setContainedBinding(this.bottomBarMore);
        this.detailsRecyclerView = (RecyclerView) bindings[3];
        this.titleBar = (ItemCommonTitleBarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Both children are invalidated too; otherwise a full rebind of this layout would leave
        // their views stale.
        titleBar.invalidateAll();
        bottomBarMore.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending for the whole layout, so callers waiting on this
        // binding also wait for the included bars.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (bottomBarMore.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so that any lifecycle-aware data in the included bars follows
        // the same lifecycle as this layout.
        titleBar.setLifecycleOwner(lifecycleOwner);
        bottomBarMore.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The result is true for every id, but no value is stored, since the layout declares no
        // variables of its own.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((ItemCommonTitleBarBinding) object, fieldId);
            case 1 :
                return onBottomBarMoreChanged((ItemCommonBottomBarMoreBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleBarChanged(ItemCommonTitleBarBinding TitleBar, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                    // Recording the bit and returning true tells the framework this layout must be
                    // rebound.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBottomBarMoreChanged(ItemCommonBottomBarMoreBinding BottomBarMore, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The children run on every pass, whatever the snapshot bits hold, so any pending child
        // work is always flushed.
        executeBindingsOn(titleBar);
        executeBindingsOn(bottomBarMore);
    }
}
