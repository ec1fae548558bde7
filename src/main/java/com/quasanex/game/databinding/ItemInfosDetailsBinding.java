/*
 * Binds a details screen made of an included title bar, a flow layout, and a web view inside a
 * frame together with a loading bar. No variables are bound here. The title bar is a child
 * binding: this binding forwards invalidation, the pending check, the lifecycle owner and
 * execution to it, so parent and child rebind together.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quasanex.game.R;
import com.quasanex.game.ui.webview.ZkyWebView;
import com.quasanex.game.view.widget.FlowLayout;

public class ItemInfosDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIds;

    static {
        // Six slots in all: slot 0 is the root, whose included title bar layout is bound at slot
        // 1, and slots 2 to 5 come from viewIds.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[] {"item_common_title_bar"}, new int[] {1}, new int[] {R.layout.item_common_title_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.item_info_flowlayout, 2);
        viewIds.put(R.id.item_info_webview_fl, 3);
        viewIds.put(R.id.item_info_webview, 4);
        viewIds.put(R.id.item_info_webview_loading_bar, 5);
    }

    @NonNull
    public final FlowLayout flowLayout;
    private long dirtyFlags = -1L;
    @Nullable
    public final ItemCommonTitleBarBinding titleBar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ZkyWebView webView;
    @NonNull
    public final FrameLayout webViewContainer;
    @NonNull
    public final ProgressBar webViewLoadingBar;

    public ItemInfosDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument 1 reserves one observed local field, id 0, which setContainedBinding
        // then uses for the title bar's binding.
        super(bindingComponent, root, 1);
        Object obj[] = mapBindings(bindingComponent, root, 6, includes, viewIds);
        flowLayout = (FlowLayout) obj[2];
        titleBar = (ItemCommonTitleBarBinding) obj[1];
        // Registers the child binding so its changes reach onFieldChange with localFieldId 0.
        setContainedBinding(titleBar);
        webView = (ZkyWebView) obj[4];
        webViewContainer = (FrameLayout) obj[3];
        webViewLoadingBar = (ProgressBar) obj[5];
        rootLayout = (ConstraintLayout) obj[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks invalidate-all; 0x1 is the bit raised when the title bar reports a change.
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs the
        // child's bindings as well.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleBarChanged((ItemCommonTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onTitleBarChanged(ItemCommonTitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means every property of the title bar changed; any other id is ignored and
            // returns false.
            case 0 :
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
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
        // The flags are zeroed but never tested; the only work done is running the child binding's
        // pending bindings.
        executeBindingsOn(titleBar);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    }
