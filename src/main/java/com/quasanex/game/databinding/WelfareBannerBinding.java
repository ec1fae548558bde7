/*
 * Wraps the banner layout and hands callers the BGABanner view to fill directly; the dirty flag
 * only tracks whether a rebind pass is still due.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.quasanex.game.R;
import com.quasanex.game.view.widget.BGABanner;

/**
 * Holds the banner of the welfare and task lists. It binds no variables.
 */
public class WelfareBannerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 2 in all.
        viewIds.put(R.id.welfare_banner_view, 1);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final BGABanner banner;
    private long dirtyFlags = -1L;

    public WelfareBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 1 is filled by the view that viewIds maps to 1; the cast below fails if that view
        // is not a BGABanner.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings matched the root by.
        this.rootView.setTag(null);
        this.banner = (BGABanner) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, since invalidateAll sets the flag to 1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset under the lock; nothing is written to the views, so a
            // pass only ends the pending state.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
