/*
 * Gives typed access to a vertical operation card: a shadow-layout root, a linear-layout
 * background, a name, an info text and an icon. There are no bound variables. The constructor maps
 * the views by resource id, clears only the root's tag and calls invalidateAll. executeBindings
 * only clears the single dirty bit, so the public child views are never filled here.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.ShadowLayout2;

public class ItemOperationVerticalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The ids map to slots 1 to 4 in the order background, title, description, icon, with the
        // root in slot 0, so mapBindings gets 5 slots.
        sViewsWithIds.put(R.id.oper_item_ll_bg, 1);
        sViewsWithIds.put(R.id.opera_item_tv_title, 2);
        sViewsWithIds.put(R.id.opera_item_tv_desc, 3);
        sViewsWithIds.put(R.id.opera_item_tv_icon, 4);
    }
    // views
    @NonNull
    public final LinearLayout bgView;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final ShadowLayout2 rootLayout;

    public ItemOperationVerticalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (ShadowLayout2) bindings[0];
        this.rootLayout.setTag(null);
        // The background here is cast to LinearLayout, so the view behind that id must be a
        // LinearLayout or the cast fails at construction.
        this.bgView = (LinearLayout) bindings[1];
        this.tvInfo = (TextView) bindings[3];
        this.ivIcon = (ImageView) bindings[4];
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        // After this call the all-ones start value is replaced by 0x1, and hasPendingBindings
        // reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x1 is the only flag, and it stands for a full, empty refresh.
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
            // This accepts any id by returning true, and nothing is stored because no variable
            // exists to hold it.
            boolean variableSet = true;
            return variableSet;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags is all this pass does. The texts and icon keep what other code
            // set on them.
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
