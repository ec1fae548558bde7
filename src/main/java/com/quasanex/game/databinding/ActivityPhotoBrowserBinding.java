/*
 * Exposes the pager and page-count text of a photo-browser layout as typed fields and binds no
 * data. The constructor resolves both views once by id, tags the root and requests an initial
 * rebind, and executeBindings only resets the dirty flag. Keeping the page count in step with the
 * pager is left to the caller.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ActivityPhotoBrowserBinding extends ViewDataBinding {
    private static final SparseIntArray viewIds;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvPageCount;
    @NonNull
    public final ViewPager vp;
    private long dirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // The pager takes slot 1 and the page-count text takes slot 2, and the constructor casts
        // read those same slots.
        sparseIntArray.put(R.id.vp, 1);
        viewIds.put(R.id.tv_page_count, 2);
    }

    public ActivityPhotoBrowserBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The 3 slots are the root FrameLayout at 0 plus the two ids.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, ActivityPhotoBrowserBinding.viewIds);
        this.rootLayout = (FrameLayout)mapBindings[0];
        this.rootLayout.setTag((Object)null);
        this.tvPageCount = (TextView)mapBindings[2];
        this.vp = (ViewPager)mapBindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole rebind, since no view takes a bound value.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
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
        // Returns true for any id and stores nothing, because no variables are declared.
        return true;
    }
}
