/*
 * Exposes the detail title bar's root layout and its five children: back and game icon images, the
 * title name, customer service and share texts. The constructor maps the root by tag and the five
 * children by view id, then calls invalidateAll, which sets the dirty flag to 1. setVariable
 * accepts any id without storing it, and executeBindings only clears the flag, so the icon, title
 * and click handling all come from code using the public fields.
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

/**
 * Binding for the view_gamedetail_title_bar layout of GameDetailsTitleBarView. It declares no
 * variables.
 */
public class ViewGamedetailTitleBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout rootLayout;
    public final ImageView backView;
    public final ImageView gameIconView;
    public final TextView titleNameView;
    public final TextView customerServiceView;
    public final TextView shareView;
    /**
     * All bits set at first; invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are back, icon, name, customer service and share in that order; the casts
        // in the constructor depend on it.
        sViewsWithIds.put(R.id.detail_title_bar_back, 1);
        sViewsWithIds.put(R.id.detail_title_bar_icon, 2);
        sViewsWithIds.put(R.id.detail_title_bar_name, 3);
        sViewsWithIds.put(R.id.detail_title_bar_customer, 4);
        sViewsWithIds.put(R.id.detail_title_bar_share, 5);
    }

    public ViewGamedetailTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The five children were found by id, so only the root's tag is cleared.
        this.backView = (ImageView) bindings[1];
        this.gameIconView = (ImageView) bindings[2];
        this.titleNameView = (TextView) bindings[3];
        this.customerServiceView = (TextView) bindings[4];
        this.shareView = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id although nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; none of the five children is written.
            mDirtyFlags = 0;
        }
    }
}
