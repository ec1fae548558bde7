/*
 * Binds a web-view dialog layout: a title bar ConstraintLayout holding a title and a close image,
 * above a ZkyWebView, all under a LinearLayout root. The constructor collects these views through
 * mapBindings, assigns them to fields and triggers invalidateAll. No expression writes into the
 * views, so loading pages and setting the title happen outside through the public fields. The
 * dirty flag, locked on this, is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.ui.webview.ZkyWebView;

public class DialogWebviewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ZkyWebView webView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    static {
        // Slot numbers run 1 to 4 in the order listed; slot 0 is the root, which is found without
        // an id entry.
        viewIdMap.put(R.id.dialog_webview_title_bar, 1);
        viewIdMap.put(R.id.dialog_webview_title, 2);
        viewIdMap.put(R.id.dialog_webview_close, 3);
        viewIdMap.put(R.id.dialog_webview, 4);
    }

    public DialogWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length 5 covers the root and the four mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        // The cast requires the view with id dialog_webview to be a ZkyWebView; any other type
        // throws ClassCastException while the binding is being built.
        this.webView = (ZkyWebView) bindings[4];
        this.closeButton = (ImageView) bindings[3];
        this.title = (TextView) bindings[2];
        this.titleBar = (ConstraintLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is tag-located, so it is the only view whose tag is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction this leaves just bit 0x1L set, which hasPendingBindings
                // reports as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Once the flags are zero, hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
