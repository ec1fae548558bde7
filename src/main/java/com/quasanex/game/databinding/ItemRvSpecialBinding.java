/*
 * Exposes the views of a shop goods item as public fields, and callers fill them directly. The
 * views are a price layout, price, number, discount, title and content texts, a ProgressBarTip,
 * and a gift button with its container. A ShopGoodsBean can be passed through setVariable with id
 * 69 or through setShopGoods, which only store it. executeBindings writes nothing to the views and
 * just clears the dirty flags. Nine child views are located by view id, and the root
 * ConstraintLayout by its layout tag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.view.widget.GiftGetButton;
import com.quasanex.game.view.widget.ProgressBarTip;

public class ItemRvSpecialBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private ShopGoodsBean shopGoods;
    /**
     * Starts at -1 so bindings count as pending until the first executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each child id gets a fixed slot from 1 to 9. Slot 0 is reserved for the root, found by
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_price, 1);
        sViewsWithIds.put(R.id.tv_rmb, 2);
        sViewsWithIds.put(R.id.tv_number, 3);
        sViewsWithIds.put(R.id.tv_discount, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.progressbar, 7);
        sViewsWithIds.put(R.id.btn_container_gift_get, 8);
        sViewsWithIds.put(R.id.btn_gift_get, 9);
    }

    public ItemRvSpecialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus the nine ids above. The count must cover the highest index
        // used, which is 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Fields are assigned by slot index, not in slot order. Changing an index in sViewsWithIds
        // means changing the matching index here too, or the cast fails or the wrong view is
        // bound.
        this.giftGetContainer = (LinearLayout)bindings[8];
        this.giftGetButton = (GiftGetButton)bindings[9];
        this.priceLayout = (LinearLayout)bindings[1];
        this.progressBar = (ProgressBarTip)bindings[7];
        this.contentText = (TextView)bindings[6];
        this.discountText = (TextView)bindings[4];
        this.numberText = (TextView)bindings[3];
        this.rmbText = (TextView)bindings[2];
        this.titleText = (TextView)bindings[5];
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets bit value 2, which hasPendingBindings sees as nonzero until the next pass.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 69 is accepted and others return false. A value that is not a ShopGoodsBean
        // throws at the cast.
        if (69 == variableId) {
            this.setShopGoods((ShopGoodsBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setShopGoods(@Nullable ShopGoodsBean shopGoods) {
        // Only stores the reference. It does not change mDirtyFlags or request a rebind.
        this.shopGoods = shopGoods;
    }

    protected void executeBindings() {
        synchronized(this) {
            // The snapshot is taken and the flags are cleared under the lock. No view depends on
            // it.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        return;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Public so the holder of this binding can set listeners, text and progress on each view.
     */
    @NonNull
    public final LinearLayout giftGetContainer;
    @NonNull
    public final GiftGetButton giftGetButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final ProgressBarTip progressBar;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView rmbText;
    @NonNull
    public final TextView titleText;
}
