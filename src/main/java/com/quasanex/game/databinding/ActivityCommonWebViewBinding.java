/*
 * Binds the common web view screen: the root layout holds a progress bar and a ZkyWebView, and
 * both are captured by id into final fields when the binding is built. Nothing is data-bound, so a
 * rebind only sets the dirty flags back to zero.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quasanex.game.R;
import com.quasanex.game.ui.webview.ZkyWebView;

public class ActivityCommonWebViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Two ids give slots 1 and 2. With the root in slot 0, the bindings array has 3 entries.
        viewIdMap.put(R.id.progressBar, 1);
        viewIdMap.put(R.id.web_view, 2);

    }
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ZkyWebView webView;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Guarded by this object's lock; a nonzero value means a rebind is pending.
     */
    private long dirtyFlags = -1;

    public ActivityCommonWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view found by binding tag, so it is the only one whose tag is
        // cleared.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.webView = (ZkyWebView) bindings[2];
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
            // Takes a snapshot of the flags and resets them under the lock. A concurrent
            // invalidateAll therefore leaves its flag either consumed by this pass or still set.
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
