/*
 * Exposes the main screen's top-bar background, search bar, content pager, tab menu and splash
 * view as typed fields, with the root FrameLayout among them. The views are resolved once by id in
 * the constructor. Afterwards the binding only tracks a dirty flag, because it has no variables or
 * expressions. Coordinating the pager with the tab menu is left to the caller.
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

import com.quasanex.game.R;
import com.quasanex.game.view.widget.MenuTabView;
import com.quasanex.game.view.widget.SearchbarView;
import com.quasanex.game.view.widget.SplashView;

public class ActivityMainBinding extends ViewDataBinding {
    private static final SparseIntArray viewIds;
    @NonNull
    public final View mainTopBarBg;
    @NonNull
    public final MenuTabView menuTab;
    /**
     * Unlike the other bindings here, the root layout is public, so callers can reach the
     * FrameLayout directly.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final SearchbarView vSearchbar;
    @NonNull
    public final SplashView vSplash;
    @NonNull
    public final ViewPager vpContent;
    private long dirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.main_top_bar_bg, 1);
        viewIds.put(R.id.v_searchbar, 2);
        viewIds.put(R.id.vp_content, 3);
        viewIds.put(R.id.menu_tab, 4);
        viewIds.put(R.id.v_splash, 5);
    }

    public ActivityMainBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The 6 slots are the root at 0 plus the five ids in viewIds. The menu tab sits at slot 4
        // and the splash view at slot 5.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, (ViewDataBinding.IncludedLayouts)null, ActivityMainBinding.viewIds);
        this.rootLayout = (FrameLayout)mapBindings[0];
        this.rootLayout.setTag((Object)null);
        this.mainTopBarBg = (View)mapBindings[1];
        this.menuTab = (MenuTabView)mapBindings[4];
        this.vSearchbar = (SearchbarView)mapBindings[2];
        this.vSplash = (SplashView)mapBindings[5];
        this.vpContent = (ViewPager)mapBindings[3];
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
            // This stays true from construction until the first executeBindings, and again after
            // each invalidateAll until the rebind runs.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind runs outside the lock, so the flag update and the scheduling are not one
        // atomic step.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so this always reports that nothing changed.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
}
