/*
 * Ties one claimed-gift row to a GiftBean. The constructor maps the root and four text views and
 * queues a refresh, and setGift stores the bean, sets bit 1 and requests a rebind. The binding
 * pass only reads and clears the flags under the object's lock, so the texts are filled from
 * outside through the public view fields.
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
import com.quasanex.game.bean.GiftBean;

/**
 * One claimed gift row; the binder fills its texts.
 */
public class ItemRvMygiftBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.look_view, 1);
        viewIds.put(R.id.time_view, 2);
        viewIds.put(R.id.title_view, 3);
        viewIds.put(R.id.gift_code_view, 4);
    }

    @NonNull
    public final TextView lookView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView giftCodeView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private GiftBean gift;

    /**
     * -1 until the constructor's invalidateAll sets 0x2. Bit 1 marks a new gift.
     */
    private long dirtyFlags = -1L;

    public ItemRvMygiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the look, time, title and gift-code views at 1 to 4, as
        // listed in viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.lookView = (TextView) bindings[1];
        this.timeView = (TextView) bindings[2];
        this.titleView = (TextView) bindings[3];
        this.giftCodeView = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit. It keeps hasPendingBindings true until a pass runs.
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
        // Any GiftBean is accepted whatever the variable id. Null fails instanceof, so setVariable
        // returns false for it.
        if (variable instanceof GiftBean) {
            setGift((GiftBean) variable);
            return true;
        }
        return false;
    }

    public void setGift(@Nullable GiftBean gift) {
        this.gift = gift;
        // Set under the lock shared with executeBindings so the bit cannot be lost to a concurrent
        // clear.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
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
            // Clears the pending bits. No text view is written from the gift here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
