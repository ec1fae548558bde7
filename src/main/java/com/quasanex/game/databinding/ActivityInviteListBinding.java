/*
 * Exposes the refresh layout and list of an invite-list layout as typed fields and binds no data.
 * The constructor resolves the views by id into fixed array slots and then forces an initial
 * rebind. The later rebind cycle only resets the dirty flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;

public class ActivityInviteListBinding extends ViewDataBinding {
    private static final SparseIntArray viewIds;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvInvite;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // The refresh layout takes slot 1 and the invite list takes slot 2. Slot 0 stays free for
        // the root.
        sparseIntArray.put(R.id.refresh, 1);
        viewIds.put(R.id.rv_invite, 2);
    }

    public ActivityInviteListBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots, one for the root plus one per id in viewIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, ActivityInviteListBinding.viewIds);
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Clears the root layout's tag now that the view is held in a field.
        this.rootLayout.setTag((Object)null);
        this.refreshLayout = (SwipeRefreshLayout)mapBindings[1];
        this.rvInvite = (RecyclerView)mapBindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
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
            // Setting one bit is enough to make hasPendingBindings true. The requestRebind that
            // follows schedules executeBindings, which brings the flags back to 0.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The constructor passed 0 as the observable field count, so there is no field change to
        // react to.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
