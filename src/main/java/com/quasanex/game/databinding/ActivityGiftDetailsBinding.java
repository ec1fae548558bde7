/*
 * Holds direct references to the views of a gift-details layout and binds no data to them. The
 * constructor finds each view once through mapBindings, casts it into its field, stores this
 * binding on the root view and marks everything dirty. Because no expression in the layout reads a
 * variable, executeBindings only clears the dirty flags, and setVariable ignores whatever it is
 * given.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.view.widget.RCImageView;

public class ActivityGiftDetailsBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is reserved for
     * the root layout, so the ids here take slots 1 to 7.
     */
    private static final SparseIntArray viewIds;
    @NonNull
    public final GameDownView2 gameDownView;
    @NonNull
    public final RCImageView ivGameIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvDesc;
    @NonNull
    public final TextView tvGameName;
    @NonNull
    public final TextView tvGiftType;
    @NonNull
    public final TextView tvLook;
    @NonNull
    public final TextView tvTime;
    /**
     * All bits are set at construction, so hasPendingBindings reports true until the first
     * executeBindings resets the value to 0.
     */
    private long dirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_game_icon, 1);
        viewIds.put(R.id.tv_game_name, 2);
        viewIds.put(R.id.tv_gift_type, 3);
        viewIds.put(R.id.tv_time, 4);
        viewIds.put(R.id.tv_look, 5);
        viewIds.put(R.id.rv_desc, 6);
        viewIds.put(R.id.game_down_view, 7);
    }

    public ActivityGiftDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The 8 is the slot count: the root at 0 plus the seven ids in viewIds. Each cast below
        // must match the view type in the layout for that slot, or the constructor throws
        // ClassCastException.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, (ViewDataBinding.IncludedLayouts)null, ActivityGiftDetailsBinding.viewIds);
        this.gameDownView = (GameDownView2)mapBindings[7];
        this.ivGameIcon = (RCImageView)mapBindings[1];
        this.rvDesc = (RecyclerView)mapBindings[6];
        this.tvGameName = (TextView)mapBindings[2];
        this.tvGiftType = (TextView)mapBindings[3];
        this.tvLook = (TextView)mapBindings[5];
        this.tvTime = (TextView)mapBindings[4];
        this.rootLayout = (LinearLayout)mapBindings[0];
        this.rootLayout.setTag((Object)null);
        // Stores this binding as a tag on the root view so it can later be looked up from that
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the same lock as invalidateAll, so a rebind
        // requested meanwhile is not lost. The value read is not used because nothing here depends
        // on it.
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
        // Returns true for any variable id and stores nothing, since the binding declares no
        // variables.
        return true;
    }
}
