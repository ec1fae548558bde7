/*
 * Wraps a LinearLayout root holding three title TextViews and an included layout_common_list,
 * whose own binding is exposed as commonListLayout. The included layout is registered through
 * includedLayouts, so mapBindings creates its LayoutCommonListBinding in slot 1. The parent then
 * forwards invalidation, pending checks, rebinds and the lifecycle owner to that child. The parent
 * also observes the child as local field 0: a change to the child's field 0 sets bit 0x1 here, and
 * invalidateAll sets bit 0x2.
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
import android.widget.TextView;

import com.quasanex.game.R;

public class FragmentCoinRecordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // The 5 is the size of the bindings array: root, the include, and the three titles.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // Index 0 means the include sits directly under the root view; its binding goes to slot 1
        // and is inflated from layout_common_list.
        includedLayouts.setIncludes(0, new String[]{"layout_common_list"},
                new int[]{1}, new int[]{R.layout.layout_common_list});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title1, 2);
        viewIdMap.put(R.id.tv_title2, 3);
        viewIdMap.put(R.id.tv_title3, 4);
    }

    @Nullable
    public final LayoutCommonListBinding commonListLayout;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvTitle3;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentCoinRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field, the included binding, which is why
        // onFieldChange handles localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.commonListLayout = (LayoutCommonListBinding) bindings[1];
        // Registers the child as a contained binding, so its changes are routed to this parent
        // through onFieldChange with localFieldId 0.
        setContainedBinding(this.commonListLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle1 = (TextView) bindings[2];
        this.tvTitle2 = (TextView) bindings[3];
        this.tvTitle3 = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the whole-layout invalidation bit; bit 0x1 is kept for changes reported
            // by the child.
            dirtyFlags = 0x2L;
        }
        // The child has its own dirty state, so it must be invalidated separately; otherwise its
        // views would keep stale values after this call.
        commonListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending when the child is pending, even if the parent's own flags
        // are 0.
        if (commonListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout observes LiveData on the same lifecycle as the
        // parent.
        commonListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Case 0 is the only observed field, the one declared by the 1 passed to super.
                return onCommonListChanged((LayoutCommonListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onCommonListChanged(LayoutCommonListBinding CommonList, int fieldId) {
        switch (fieldId) {
            // Field 0 of the child sets bit 0x1, giving 0x3 if it arrives after invalidateAll.
            // Returning true tells the library to schedule a rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The parent has no views of its own to update, so the rebind only clears its flags and
        // then runs any pending bindings in the included layout.
        executeBindingsOn(commonListLayout);
    }
}
