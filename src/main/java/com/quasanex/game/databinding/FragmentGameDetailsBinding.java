/*
 * Wires the game details page into nine slots, with slot 2 holding the child binding for the
 * collapsing header inflated inside the app bar. setGameBean stores the bean and flags it dirty.
 * On the next bind the bean is passed to the header's setGame, and the header's own bindings then
 * run inside this binding's executeBindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all forward to the header as well, so parent and child stay in step.
 * setVariable accepts no id, so data enters only through setGameBean.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.floating.DownloadingGiftGetFloatingView;
import com.quasanex.game.view.widget.AnchorRecyclerView;
import com.quasanex.game.view.widget.CommonLoadingView;

/**
 * Binding of the game details page. Its header is the included view_gamedetail_collapsing_content
 * (slot 2, inside the app bar at slot 1); the bound GameBean is handed on to the header.
 */
public class FragmentGameDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ViewGamedetailCollapsingContentBinding detailHeader;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final AnchorRecyclerView anchorRecyclerView;
    @NonNull
    public final DownloadingGiftGetFloatingView giftFloatingView;
    @NonNull
    public final CommonLoadingView loadingView;
    @NonNull
    public final LinearLayout llComment;
    @NonNull
    public final GameDownView2 downloadButton;
    @Nullable
    private GameBean gameBean;
    /** Bits: 0x1 gameBean, 0x2 invalidateAll. */
    private long mDirtyFlags = -1;

    static {
        // Nine slots in all: 0 for the root, 1 for the app bar, 2 for the included header, and 3
        // to 8 for the views put below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Declares that the view in slot 1 holds one include, whose binding is placed in slot 2.
        sIncludes.setIncludes(1, new String[]{"view_gamedetail_collapsing_content"}, new int[]{2},
                new int[]{R.layout.view_gamedetail_collapsing_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.anchor_recycler_view, 4);
        sViewsWithIds.put(R.id.gift_floating_view, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.ll_comment, 7);
        sViewsWithIds.put(R.id.download_button, 8);
    }

    public FragmentGameDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.detailHeader = (ViewGamedetailCollapsingContentBinding) bindings[2];
        // Makes the header send its rebind requests to this binding, so they run as part of this
        // binding's pass.
        setContainedBinding(this.detailHeader);
        this.tabLayout = (TabLayout) bindings[3];
        this.anchorRecyclerView = (AnchorRecyclerView) bindings[4];
        this.giftFloatingView = (DownloadingGiftGetFloatingView) bindings[5];
        this.loadingView = (CommonLoadingView) bindings[6];
        this.llComment = (LinearLayout) bindings[7];
        this.downloadButton = (GameDownView2) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit. executeBindings tests 0x3, so this alone also pushes
            // the current bean, even while it is still null, to the header.
            mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so a full refresh here also rebinds all of the header's
        // own values.
        detailHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding's flags or the header's bindings still need a
        // pass.
        return detailHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    public void setGameBean(@Nullable GameBean gameBean) {
        // Only the dirty bit is updated under the lock; the field itself is written before it.
        this.gameBean = gameBean;
        synchronized (this) {
            // ORed in so that a 0x2 still pending from invalidateAll is kept along with this bit.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so its rebinds follow the same lifecycle as this
        // binding's.
        detailHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step. A setGameBean after this point sets
            // 0x1 again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // header receives gameBean (null until set). After a lone setGameBean the flags are 0x1,
        // with the same result.
        if ((dirtyFlags & 0x3L) != 0) {
            detailHeader.setGame(gameBean);
        }
        // Runs the header's pending bindings now, after its game has been set, so the header binds
        // that game within this same pass.
        executeBindingsOn(detailHeader);
    }
}
