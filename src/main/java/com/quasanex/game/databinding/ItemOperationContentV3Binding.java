/*
 * Holds typed references to a shadow-layout root and its title, description and icon views, and
 * declares no bound variables. All three child views are found by resource id. The constructor
 * maps them, clears only the root's tag and calls invalidateAll. executeBindings only consumes the
 * dirty bit, so nothing in this class writes view content.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.ShadowLayout2;

public class ItemOperationContentV3Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title goes to slot 1, the description to slot 2 and the icon to slot 3, with the
        // root in slot 0, so mapBindings is sized to 4.
        sViewsWithIds.put(R.id.opera_item_tv_title, 1);
        sViewsWithIds.put(R.id.opera_item_tv_desc, 2);
        sViewsWithIds.put(R.id.opera_item_tv_icon, 3);
    }
    // views
    @NonNull
    public final TextView descView;
    @NonNull
    public final RCImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    private final ShadowLayout2 rootLayout;

    public ItemOperationContentV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Only the root has its tag cleared. The three id-found children keep theirs.
        this.rootLayout = (ShadowLayout2) bindings[0];
        this.rootLayout.setTag(null);
        this.descView = (TextView) bindings[2];
        this.iconView = (RCImageView) bindings[3];
        this.titleView = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag in this layout. Once set, hasPendingBindings returns
                // true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // With no variables declared, this returns true for any id and stores nothing, so the
            // object passed in has no effect on the views.
            boolean variableSet = true;
            return variableSet;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared, but no view is updated, because the layout has no
            // expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
