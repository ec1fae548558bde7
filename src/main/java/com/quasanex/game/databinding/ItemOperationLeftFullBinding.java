/*
 * Gives typed access to a full-width operation card: a shadow-layout root, a linear-layout
 * background, name and info texts, an icon and a go button. There are no bound variables. Unlike
 * the other operation cards, the root is exposed as the public itemLayout. The constructor maps
 * views by id, clears only the root's tag and calls invalidateAll, and executeBindings just resets
 * the dirty bit without touching any view.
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

public class ItemOperationLeftFullBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.oper_item_ll_bg, 1);
        sViewsWithIds.put(R.id.opera_item_tv_title, 2);
        sViewsWithIds.put(R.id.opera_item_tv_desc, 3);
        // The go button is in slot 4 and the icon in slot 5, after the background (1), title (2)
        // and description (3). That gives mapBindings 6 slots.
        sViewsWithIds.put(R.id.open_item_btn_go, 4);
        sViewsWithIds.put(R.id.opera_item_tv_icon, 5);
    }
    // views
    @NonNull
    public final TextView goButtonView;
    @NonNull
    public final LinearLayout bgView;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ShadowLayout2 itemLayout;

    public ItemOperationLeftFullBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The root, in slot 0, is the only view whose tag is cleared. It is kept in the public
        // itemLayout field instead of a private one.
        this.itemLayout = (ShadowLayout2) bindings[0];
        this.itemLayout.setTag(null);
        // The button and the other children are cast from their id slots, so each cast must match
        // the widget type the layout declares for that id.
        this.goButtonView = (TextView) bindings[4];
        this.bgView = (LinearLayout) bindings[1];
        this.tvInfo = (TextView) bindings[3];
        this.ivIcon = (ImageView) bindings[5];
        this.tvName = (TextView) bindings[2];
        setRootTag(root);
        // This replaces the all-ones start value with 0x1, leaving one empty binding pass pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x1 exists, so assignment and OR would give the same result here.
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
            // Every id is reported as set, and the object is discarded, because the layout has no
            // variables.
            boolean variableSet = true;
            return variableSet;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // No expressions exist, so clearing the snapshot is the whole pass, and every view
            // keeps its current content.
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
