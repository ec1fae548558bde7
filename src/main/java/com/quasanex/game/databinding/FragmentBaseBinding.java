/*
 * Binds a base fragment layout whose root LinearLayout holds an included title bar layout and a
 * RelativeLayout container. The included layout gets its own BaseTitleBarBinding, which this
 * binding registers as contained. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each reach titleBar as well. A change reported by the title bar with field id 0
 * sets dirty bit 0x1L, and invalidateAll sets 0x2L; all flag access is locked on this.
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
import android.widget.RelativeLayout;

import com.quasanex.game.R;

public class FragmentBaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    static {
        // IncludedLayouts is sized 3 to match the bindings array; setIncludes(0, ...) declares
        // that the root at slot 0 contains a base_title_bar include, whose binding goes into slot
        // 1.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"base_title_bar"}, new int[]{1}, new int[]{R.layout.base_title_bar});
        viewIdMap = new SparseIntArray();
        // Only the container is found by id, in slot 2.
        viewIdMap.put(R.id.container, 2);
    }
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final BaseTitleBarBinding titleBar;

    public FragmentBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The argument 1 reserves one local field id, and onFieldChange uses that id, 0, for the
        // title bar.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.container = (RelativeLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (BaseTitleBarBinding) bindings[1];
        // Registering the included binding as contained links it back to this binding as its
        // parent.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated before this binding requests its own rebind, so both are
        // dirty when the pass runs.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here, even when this binding's own flags
        // are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the included binding on the same lifecycle as this one.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar; any other local id falls through and returns
                // false.
                return onTitleBarChange((BaseTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleBarChange(BaseTitleBarBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1L and returns true to report the change; any other field id
            // returns false and leaves the flags untouched.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title bar's pending bindings run as part of this pass, after this binding's own
        // flags have been cleared.
        executeBindingsOn(titleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
