/*
 * Binds a frame layout whose only content is the included include_common_vp layout. Invalidation,
 * pending checks, the lifecycle owner and execution are all forwarded to that child binding. The
 * parent keeps its own dirty flags, 0x1 for a child-wide change and 0x2 for a full invalidate, and
 * counts as pending while either it or the child is.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.quasanex.game.R;

public class ActivityCommonWithVpBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    static {
        // Two slots are used: the root frame in slot 0 contains the include, whose binding goes in
        // slot 1 and is inflated from R.layout.include_common_vp.
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0,
                new String[] {"include_common_vp"},
                new int[] {1},
                new int[] {R.layout.include_common_vp});
    }
    @Nullable
    public final IncludeCommonVpBinding includeCommonVp;
    @NonNull
    private final FrameLayout rootFrame;

    private long dirtyFlags = -1;  // 用于标注脏布局

    public ActivityCommonWithVpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange uses for the included
        // binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.includeCommonVp = (IncludeCommonVpBinding) bindings[1];
        // Registers the child as contained, so a rebind requested by the child is routed through
        // this parent.
        setContainedBinding(this.includeCommonVp);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so one call refreshes both layers.
        includeCommonVp.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeCommonVp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeCommonVp.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeCommonVpChange((IncludeCommonVpBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludeCommonVpChange(IncludeCommonVpBinding includeCommonVp, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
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
        // executeBindingsOn runs the child's pending bindings, if it has any, within this pass.
        executeBindingsOn(includeCommonVp);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
