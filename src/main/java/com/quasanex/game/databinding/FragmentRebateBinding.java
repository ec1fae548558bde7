/*
 * Exposes typed references to the rebate page's header, texts, web view and apply button, resolved
 * once from the inflated tree by mapBindings. Nothing is bound from data, so callers fill the
 * views themselves. Construction order matters: the views are looked up, the root's layout tag is
 * cleared, the root is tagged with this binding, and only then is a rebind scheduled, which runs
 * an empty executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quasanex.game.R;
import com.quasanex.game.ui.webview.ZkyWebView;

/**
 * Binding of the rebate page: header with highest rebate and rule, the rule page and the apply button.
 */
public class FragmentRebateBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 5 in the order the constructor casts them; a slot and its cast
        // must change together or the cast fails with a ClassCastException.
        sViewsWithIds.put(R.id.rebate_ll_header, 1);
        sViewsWithIds.put(R.id.rebate_tv_highest, 2);
        sViewsWithIds.put(R.id.rebate_tv_rule, 3);
        sViewsWithIds.put(R.id.rebate_wv, 4);
        sViewsWithIds.put(R.id.rebate_btn_apply, 5);
    }

    @NonNull
    public final LinearLayout rebateLlHeader;
    @NonNull
    public final TextView rebateTvHighest;
    @NonNull
    public final TextView rebateTvRule;
    @NonNull
    public final ZkyWebView rebateWv;
    @NonNull
    public final TextView rebateBtnApply;

    public FragmentRebateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.rebateLlHeader = (LinearLayout) bindings[1];
        this.rebateTvHighest = (TextView) bindings[2];
        this.rebateTvRule = (TextView) bindings[3];
        this.rebateWv = (ZkyWebView) bindings[4];
        this.rebateBtnApply = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first bind pass; executeBindings is empty, so it changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty flags are kept, so this reports false at any time.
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
