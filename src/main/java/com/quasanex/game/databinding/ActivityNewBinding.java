/*
 * Exposes a single web-view content area inside a constraint-layout root and binds no data. The
 * constructor resolves the web view by id, stores the binding on the root and triggers an initial
 * rebind. After that, executeBindings only clears the dirty state.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.R;
import com.zenrotor.sdkweb.view.HuoWebView;

public class ActivityNewBinding extends ViewDataBinding {
    /**
     * This binding has no included layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final HuoWebView wvContent;
    /**
     * It starts at -1 in the constructor, so every bit is set and the binding counts as pending
     * until the first rebind.
     */
    private long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        ActivityNewBinding.viewIds.put(R.id.wv_content, 1);
    }

    public ActivityNewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The 2 slots are the root ConstraintLayout at 0 and the web view at 1.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, ActivityNewBinding.includes, ActivityNewBinding.viewIds);
        this.rootLayout = (ConstraintLayout)mapBindings[0];
        this.rootLayout.setTag(null);
        this.wvContent = (HuoWebView)mapBindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check runs under the lock so it sees a value consistent with concurrent
            // invalidateAll and executeBindings calls.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for any id and keeps nothing, because the layout declares no variables.
        return true;
    }
}
