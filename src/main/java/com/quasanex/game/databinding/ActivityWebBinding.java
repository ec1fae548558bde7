/*
 * Gives the pay web page's layout typed fields. The constructor maps the view tree once into
 * slots, keeps the root layout and the web view, and leaves a rebind pending. No data flows into
 * the views: the dirty flag only records that a rebind was asked for, and executeBindings just
 * clears it.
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
import com.zenrotor.sdkweb.view.HuoWebView;

/**
 * Binds the pay web page: one HuoWebView, no variables.
 */
public class ActivityWebBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The web view goes to slot 1. Slot 0 is the root, which mapBindings finds by its layout
        // tag, so the array passed in is sized 2.
        viewIdMap.put(R.id.huo_web_view, 1);
    }

    @NonNull
    public final HuoWebView huoWebView;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts as -1, with every bit set, until the constructor's invalidateAll narrows it to a
     * single bit.
     */
    private long dirtyFlags = -1;

    public ActivityWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root, leaving the root view's
        // plain tag empty.
        this.rootLayout.setTag(null);
        this.huoWebView = (HuoWebView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so running the pass only clears the flag; hasPendingBindings then
            // returns false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
