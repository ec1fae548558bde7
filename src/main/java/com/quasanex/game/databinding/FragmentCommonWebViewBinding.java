/*
 * Wraps a web-page screen with a LinearLayout root: a title bar with back and title TextViews, a
 * ProgressBar, a FlowLayout, and a FrameLayout that contains the ZkyWebView. mapBindings places
 * the seven mapped views in slots 1 to 7, and the constructor casts each slot into a public field;
 * only the root stays private. One dirty bit runs the binding lifecycle, but nothing is bound, so
 * a rebind only clears it.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.ui.webview.ZkyWebView;
import com.quasanex.game.view.widget.FlowLayout;

public class FragmentCommonWebViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots follow the order in this map, not the field order: titleBarTitle is slot 3 and
        // webView is slot 7. Every cast in the constructor must use the same number.
        viewIdMap.put(R.id.frg_wv_title_bar, 1);
        viewIdMap.put(R.id.frg_wv_title_bar_back, 2);
        viewIdMap.put(R.id.title_bar_title, 3);
        viewIdMap.put(R.id.frg_wv_loading_bar, 4);
        viewIdMap.put(R.id.frg_wv_flowlayout, 5);
        viewIdMap.put(R.id.frg_wv_webview_parent, 6);
        viewIdMap.put(R.id.frg_wv_webview, 7);
    }

    @NonNull
    public final FlowLayout flowLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final TextView titleBarBack;
    @NonNull
    public final ZkyWebView webView;
    @NonNull
    public final FrameLayout webViewParent;
    @NonNull
    // views
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleBarTitle;
    // dirty flag
    private long dirtyFlags = -1L;
    public FragmentCommonWebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size of 8 covers the root plus the seven mapped ids; adding an id here means
        // raising this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
        this.flowLayout = (FlowLayout) bindings[5];
        this.loadingBar = (ProgressBar) bindings[4];
        this.titleBar = (LinearLayout) bindings[1];
        this.titleBarBack = (TextView) bindings[2];
        this.webView = (ZkyWebView) bindings[7];
        this.webViewParent = (FrameLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared because setRootTag stores this binding on that view just
        // below.
        this.rootLayout.setTag(null);
        this.titleBarTitle = (TextView) bindings[3];
        setRootTag(root);
        // Sets dirtyFlags to 0x1 and schedules the first rebind.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since super received 0, so this switch has no cases and every
        // call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
