/*
 * Binds one gift-detail paragraph: the title and description of an ItemGiftDesc go into two text
 * views. setGiftDesc marks bit 1 and the constructor's invalidateAll marks bit 2. executeBindings
 * takes both under the lock and writes the texts only when a description is present.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quasanex.game.R;
import com.quasanex.game.bean.ItemGiftDesc;

/**
 * One titled paragraph of the gift details.
 */
public class ItemRvGiftDescBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.gift_desc_title, 1);
        viewIds.put(R.id.gift_desc_text, 2);
    }

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private ItemGiftDesc giftDesc;

    /**
     * -1 until the constructor's invalidateAll replaces it with 0x2. Bit 1 marks a new
     * description.
     */
    private long dirtyFlags = -1L;

    public ItemRvGiftDescBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the title at 1 and the description at 2, as listed in
        // viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.titleView = (TextView) bindings[1];
        this.descView = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit, which makes the next pass rewrite both texts if a description is
            // set.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any ItemGiftDesc is accepted whatever the variable id. Null fails instanceof and returns
        // false, so null can only be set through setGiftDesc.
        if (variable instanceof ItemGiftDesc) {
            setGiftDesc((ItemGiftDesc) variable);
            return true;
        }
        return false;
    }

    public void setGiftDesc(@Nullable ItemGiftDesc giftDesc) {
        this.giftDesc = giftDesc;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Requests a rebind without notifying property callbacks.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and zeroes the flags in one locked step, so a description set after this is
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Either bit allows a write, but a null description writes nothing and the views keep
        // their previous text. Example: with flags 2 from construction and no description set, the
        // pass clears to 0 and leaves the layout's own text.
        if ((dirtyFlags & 0x3L) != 0 && giftDesc != null) {
            titleView.setText(giftDesc.getTitle());
            descView.setText(giftDesc.getDesc());
        }
    }
}
