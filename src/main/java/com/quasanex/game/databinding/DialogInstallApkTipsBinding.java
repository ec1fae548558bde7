/*
 * Binds a tips dialog layout that holds a banner widget, a checkbox, a loading view and a close
 * image, plus a root LinearLayout and a private FrameLayout. The constructor locates every view
 * once through mapBindings, stores each in a field and ends with invalidateAll. No expression
 * feeds data into the views, so callers work through the public fields. The usual dirty-flag
 * handshake under synchronized(this) links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.MBanner;

public class DialogInstallApkTipsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final MBanner banner;
    @NonNull
    public final CheckBox notTipsCheckBox;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Unlike its siblings, this field is marked nullable; if slot 2 is not found in the inflated
     * layout, the cast of a null entry leaves it null.
     */
    @Nullable
    public final View loadingUi;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    private final FrameLayout frameLayout;
    static {
        // Slots 0 and 1 have no entries here; they hold the root and the FrameLayout, which
        // mapBindings finds by their binding tags rather than by id.
        viewIdMap.put(R.id.dialog_loading_ui, 2);
        viewIdMap.put(R.id.iv_close, 3);
        viewIdMap.put(R.id.banner, 4);
        viewIdMap.put(R.id.cb_not_tips, 5);
    }

    public DialogInstallApkTipsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 6 covers slots 0 through 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap);
        this.banner = (MBanner) bindings[4];
        this.notTipsCheckBox = (CheckBox) bindings[5];
        this.loadingUi = (View) bindings[2];
        this.closeButton = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        // Both tag-located containers have their tags cleared after being read, so the markers do
        // not remain on the views.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1L marks a full rebind as pending; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The pass only clears the flags, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
