/*
 * Wraps a frame root and one banner view in typed fields; no data is bound. The constructor maps
 * both views through mapBindings, then invalidateAll sets the lone dirty bit and requests a
 * rebind. executeBindings only clears the flags, leaving the banner to be configured by callers.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class HomeFuncBannerBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The banner takes slot 1; the root at slot 0 is located by its binding tag.
        sViewsWithIds.put(R.id.home_banner, 1);
    }
    // views
    @NonNull
    public final com.quasanex.game.view.widget.BGABanner banner;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public HomeFuncBannerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 2 matches the two slots read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.banner = (com.quasanex.game.view.widget.BGABanner) bindings[1];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs once both fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Claims any id was set while storing nothing, since there are no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock is all this pass does.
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
