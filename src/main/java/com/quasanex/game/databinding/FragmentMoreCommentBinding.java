/*
 * Gives typed access to the comment list page's five views, found by id and placed in slots 1 to
 * 5. It keeps no dirty state. hasPendingBindings reports false, and executeBindings does nothing,
 * so invalidateAll only schedules an empty pass. With no includes, null is passed to mapBindings
 * in place of include data.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.quasanex.game.R;
import com.quasanex.game.view.SViewPager;

/**
 * Binding of the comment list page: title bar, comment count, tabs and pager.
 */
public class FragmentMoreCommentBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frg_wv_title_bar_back, 1);
        sViewsWithIds.put(R.id.title_bar_title, 2);
        sViewsWithIds.put(R.id.tv_comment_num, 3);
        sViewsWithIds.put(R.id.stl_tab_layout, 4);
        sViewsWithIds.put(R.id.more_comment_vpager, 5);
    }

    @NonNull
    public final ImageView frgWvTitleBarBack;
    @NonNull
    public final TextView titleBarTitle;
    @NonNull
    public final TextView tvCommentNum;
    @NonNull
    public final TabLayout stlTabLayout;
    @NonNull
    public final SViewPager moreCommentVpager;

    public FragmentMoreCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.frgWvTitleBarBack = (ImageView) bindings[1];
        this.titleBarTitle = (TextView) bindings[2];
        this.tvCommentNum = (TextView) bindings[3];
        this.stlTabLayout = (TabLayout) bindings[4];
        this.moreCommentVpager = (SViewPager) bindings[5];
        ((View) bindings[0]).setTag(null);
        // With the root's layout tag cleared just above, this registers the binding on the root so
        // it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // With no flag to set, this only requests a pass, and that pass runs the empty
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No state is tracked, so this reports no pending work, even right after invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
