/*
 * Binds a gift row layout holding an icon, title, code, remaining-count and status texts, a spacer
 * view and a mark layer, all exposed as public fields for callers to set. With no bound variables,
 * rebinding only resets the dirty flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;

public class ItemInitGiftBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        // Slot numbers match the casts in the constructor: icon 1, title 2, code 3, remain 4,
        // status 5, view4 as spacerView 6 and v_marklayer as vMarkLayer 7, with the root at slot
        // 0.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_icon, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.tv_code, 3);
        viewIds.put(R.id.tv_remain, 4);
        viewIds.put(R.id.tv_status, 5);
        viewIds.put(R.id.view4, 6);
        viewIds.put(R.id.v_marklayer, 7);
    }

    @NonNull
    public final ImageView ivIcon;
    /**
     * Starts at -1 so every bit reads as dirty; the constructor's invalidateAll then sets it to
     * 0x1, which stays set until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvRemain;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vMarkLayer;
    @NonNull
    public final View spacerView;

    public ItemInitGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is one more than the highest slot in viewIds, leaving slot 0 for the root.
        Object obj[] = mapBindings(bindingComponent, root, 8, includes, viewIds);
        ivIcon = (ImageView) obj[1];
        rootLayout = (FrameLayout) obj[0];
        // Only the root's tag is reset here, since the root is the view located through its
        // binding tag.
        rootLayout.setTag(null);
        tvCode = (TextView) obj[3];
        tvRemain = (TextView) obj[4];
        tvStatus = (TextView) obj[5];
        tvTitle = (TextView) obj[2];
        vMarkLayer = (View) obj[7];
        spacerView = (View) obj[6];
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
    protected void executeBindings() {
        // The flags are taken and zeroed under the lock, so hasPendingBindings returns false
        // afterwards; nothing is written to the views.
        long dirtyFlags = 0;
        synchronized (this) {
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
