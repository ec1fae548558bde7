/*
 * Gives typed access to a layout with a title text, a close icon and a SwipeRefreshLayout wrapping
 * a RecyclerView, under a LinearLayout root. One mapBindings walk in the constructor fills every
 * field, the root is tagged with this binding and a first pass is scheduled. No variables exist,
 * so dirtyFlags only records whether that pass has run.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class DialogFragmentNewServiceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // The id names are kept as the layout declares them; only the slot numbers 1 to 4 matter
        // to the constructor.
        viewIndexMap.put(R.id.textView4, 1);
        viewIndexMap.put(R.id.iv_close, 2);
        viewIndexMap.put(R.id.swipe_refresh, 3);
        viewIndexMap.put(R.id.rv_server, 4);
    }

    @NonNull
    public final ImageView closeIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView serverList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView titleText;
    private long dirtyFlags = -1L;

    public DialogFragmentNewServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexMap);
        this.closeIcon = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.serverList = (RecyclerView) bindings[4];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[3];
        this.titleText = (TextView) bindings[1];
        // setRootTag attaches this binding to the root view, which is how the framework finds it
        // again from that view.
        setRootTag(root);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the flags here is the whole pass, after which hasPendingBindings returns
            // false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
