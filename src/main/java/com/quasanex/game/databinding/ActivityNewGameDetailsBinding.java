/*
 * Binds a game-details screen whose top section is an included layout with its own binding, and
 * passes the game bean down to it. setGameBean stores the bean, sets dirty bit 2 and requests a
 * rebind. executeBindings then hands the bean to the included binding when bit 2 or the
 * full-invalidate bit 4 is set, and always runs the included binding's own pending work.
 * Invalidation, pending checks and the lifecycle owner are all forwarded to the included binding,
 * so the two refresh together.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.floating.FloatingButtonView;
import com.quasanex.game.view.widget.AnchorRecyclerView;
import com.quasanex.game.view.widget.CommonLoadingView;

public class ActivityNewGameDetailsBinding extends ViewDataBinding {
    /**
     * Slot 1 (the app bar) contains the included view_top_content_game_details layout, whose
     * binding is placed in slot 2 of the mapBindings array.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CommonLoadingView commonLoadingView;
    @NonNull
    public final AnchorRecyclerView detailsContentRv;
    @NonNull
    public final GameDownView2 gameDownView;
    @NonNull
    public final FloatingButtonView ivAdvFloating;
    @NonNull
    public final LinearLayout llComment;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final TabLayout tabLayoutBar;
    /**
     * Marked Nullable, but the methods below dereference it without a check. They depend on the
     * include resolving during construction.
     */
    @Nullable
    public final ViewTopContentGameDetailsBinding viewTopContent;
    /**
     * Bit 1 means the included binding reported a change, bit 2 means the game bean was set, and
     * bit 4 is set by invalidateAll.
     */
    private long dirtyFlags;
    @Nullable
    private GameBean gameBean;

    static {
        (includes = new ViewDataBinding.IncludedLayouts(9)).setIncludes(1, new String[]{"view_top_content_game_details"}, new int[]{2}, new int[]{R.layout.view_top_content_game_details});
        (viewIds = new SparseIntArray()).put(R.id.tab_layout_bar, 3);
        ActivityNewGameDetailsBinding.viewIds.put(R.id.details_content_rv, 4);
        ActivityNewGameDetailsBinding.viewIds.put(R.id.ll_comment, 5);
        ActivityNewGameDetailsBinding.viewIds.put(R.id.game_down_view, 6);
        ActivityNewGameDetailsBinding.viewIds.put(R.id.commonLoadingView, 7);
        ActivityNewGameDetailsBinding.viewIds.put(R.id.iv_adv_floating, 8);
    }

    public ActivityNewGameDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 tells the base class there is one observable local field, which is the included
        // binding that onFieldChange watches as field 0.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ActivityNewGameDetailsBinding.includes, ActivityNewGameDetailsBinding.viewIds);
        this.appBarLayout = (AppBarLayout)mapBindings[1];
        this.appBarLayout.setTag((Object)null);
        this.commonLoadingView = (CommonLoadingView)mapBindings[7];
        this.viewTopContent = (ViewTopContentGameDetailsBinding)mapBindings[2];
        // Registers the included binding as a child, so its changes reach this binding through
        // onFieldChange.
        this.setContainedBinding((ViewDataBinding)this.viewTopContent);
        this.detailsContentRv = (AnchorRecyclerView)mapBindings[4];
        this.gameDownView = (GameDownView2)mapBindings[6];
        this.ivAdvFloating = (FloatingButtonView)mapBindings[8];
        this.llComment = (LinearLayout)mapBindings[5];
        this.rootLayout = (CoordinatorLayout)mapBindings[0];
        this.rootLayout.setTag((Object)null);
        this.tabLayoutBar = (TabLayout)mapBindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final GameBean gameBean = this.gameBean;
        // The 0x6 mask matches the bean bit (2) and the invalidate bit (4) but not bit 1. For
        // example, after setGameBean the flags are 2 and 2 & 6 = 2, so the bean is pushed. If only
        // the include changed, the flags are 1 and 1 & 6 = 0, so the bean is not pushed again.
        if ((0x6L & dirtyFlags) != 0x0L) {
            this.viewTopContent.setGameBean(gameBean);
        }
        // Runs even when no flag matched, so pending updates in the included binding are still
        // applied during this pass.
        executeBindingsOn((ViewDataBinding)this.viewTopContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // When this binding is clean, the result depends on the child, so a pending change in the
        // included layout still reports true here.
        return this.viewTopContent.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        // The child is invalidated too, so both refresh in the same pass.
        this.viewTopContent.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        switch (n) {
            default: {
                b = false;
                break;
            }
            case 0: {
                // Local field 0 is the included binding. Any other field id reports no change.
                b = this.onTopContentChanged((ViewTopContentGameDetailsBinding)o, n2);
                break;
            }
        }
        return b;
    }

    private boolean onTopContentChanged(final ViewTopContentGameDetailsBinding viewTopContentGameDetailsBinding, final int n) {
        boolean b = false;
        // Only property id 0 from the included binding sets bit 1. Any other property id is
        // ignored and returns false.
        if (n != 0) {
            b = false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                b = true;
            }
        }
        return b;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Variable id 16 is the game bean. Any other id returns false.
        if (16 == n) {
            this.setGameBean((GameBean)o);
            return true;
        }
        return false;
    }

    public void setGameBean(@Nullable final GameBean gameBean) {
        this.gameBean = gameBean;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both follow one lifecycle.
        this.viewTopContent.setLifecycleOwner(lifecycleOwner);
    }
}
