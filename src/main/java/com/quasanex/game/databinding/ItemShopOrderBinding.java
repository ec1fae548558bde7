/*
 * Holds the views of a shop order row, namely a picture, title, code, time and copy button, and
 * runs the dirty-flag cycle of a binding with no bound data. Every child is found by id and none
 * is written here, so any content must come through the public fields. executeBindings only clears
 * the flag that invalidateAll sets.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RCImageView;

public class ItemShopOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    public final RCImageView ivPic;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView tvCode;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;

    static {
        viewIdMap = new SparseIntArray();
        // All five children lack binding expressions, so each is mapped by id to a fixed slot from
        // 1 to 5, matching the casts in the constructor.
        viewIdMap.put(R.id.iv_pic, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.tv_code, 3);
        viewIdMap.put(R.id.tv_time, 4);
        viewIdMap.put(R.id.tv_copy, 5);
    }

    public ItemShopOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.ivPic = (RCImageView) bindings[1];
        this.root = (ConstraintLayout) bindings[0];
        // Only the root has its tag cleared, because all the children were found by id rather than
        // by tag.
        this.root.setTag(null);
        this.tvCode = (TextView) bindings[3];
        this.tvCopy = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending pass; 1 is enough because nothing else raises
            // bits.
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
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
