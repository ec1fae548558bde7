/*
 * Keeps typed references to the five views of a layout that declares no binding variables. The
 * constructor maps the views and queues one pass; the pass does nothing but clear the flag.
 * Callers work with the public view fields directly.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

/**
 * H5 game with its gift list; it has no variables, the binder fills the views.
 */
public class ItemH5GiftListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 1 is the only flag used. It records that a pass is due, and the pass itself has nothing
     * to write.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView expandText;
    @NonNull
    public final RecyclerView giftRecyclerView;
    @NonNull
    public final ImageView gameIconImage;
    @NonNull
    public final TextView gameNameText;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.expand_text, 1);
        viewIdMap.put(R.id.gift_recycler_view, 2);
        viewIdMap.put(R.id.game_icon_image, 3);
        viewIdMap.put(R.id.game_name_text, 4);
    }

    public ItemH5GiftListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Five slots: the root at 0 and the four id-mapped views at 1 to 4, as listed in
        // viewIdMap.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.expandText = (TextView) bindings[1];
        this.giftRecyclerView = (RecyclerView) bindings[2];
        this.gameIconImage = (ImageView) bindings[3];
        this.gameNameText = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and value and stores nothing, so no value passed in ever
        // reaches a view.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. This is what makes hasPendingBindings return false
        // after the first pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
