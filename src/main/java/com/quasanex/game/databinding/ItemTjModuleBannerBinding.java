/*
 * Holds the Banner widget of a LinearLayout row and binds no data. The constructor finds the root
 * by tag and the banner by its view id, then marks the binding dirty; setVariable accepts any id
 * without storing anything, and executeBindings only clears the dirty flag, so hasPendingBindings
 * is true only between an invalidateAll and the next bind.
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
import com.youth.banner.Banner;

/**
 * Banner row holding the image banner that the binder fills.
 */
public class ItemTjModuleBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Banner banner;

    static {
        // Puts the banner's view id at slot 1 so mapBindings finds it by id; slot 0 stays the
        // root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.banner, 1);
    }

    public ItemTjModuleBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Set to all bits, then narrowed to 1 by invalidateAll; either value makes
        // hasPendingBindings true until the first bind.
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Found by id rather than by tag, so its tag is left untouched.
        this.banner = (Banner) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as handled although no variable exists and nothing is stored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view is written.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
