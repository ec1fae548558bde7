/*
 * Binds the game web page screen: a root layout holding a SwipeRefreshLayout and a HuoWebView,
 * both taken by id into public fields in the constructor. Nothing in the layout is bound to data,
 * so each rebind scheduled by invalidateAll only resets the dirty flag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.zenrotor.sdkweb.view.HuoWebView;

public class ActivityGameWebviewBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();  // 保存布局中视图的id
    static {
        // Slots 1 and 2 for these ids, plus slot 0 for the root, give the array of 3 built in the
        // constructor.
        viewIdMap.put(R.id.swipe_refresh, 1);
        viewIdMap.put(R.id.web_view, 2);

    }
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final HuoWebView webView;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;  // 用于标注脏布局

    public ActivityGameWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These casts require swipe_refresh and web_view to have these types in the layout; a
        // mismatch throws ClassCastException here.
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.webView = (HuoWebView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset share the lock with invalidateAll, so a flag set between them
            // cannot be wiped without being read.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
