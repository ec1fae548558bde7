/*
 * Holds the views of one coupon row. The title, content, button container and get button are
 * located by resource id and exposed for callers to fill. A ShopGoodsBean can be stored through
 * setGoods or setVariable, but no view reads it. executeBindings just clears the dirty bits set by
 * invalidateAll.
 */
package com.quasanex.game.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class ItemRvCouponBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 4 are assigned by id. These views have no binding expression and are not
        // tag-cleared in the constructor.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.btn_container_gift_get, 3);
        sViewsWithIds.put(R.id.btn_gift_get, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    public final android.widget.LinearLayout giftContainer;
    @NonNull
    public final com.quasanex.game.view.widget.GiftGetButton giftGetButton;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private com.quasanex.game.bean.shop.ShopGoodsBean goods;

    public ItemRvCouponBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are used: 0 is the root RelativeLayout, and 1 to 4 are the views registered
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.giftContainer = (android.widget.LinearLayout) bindings[3];
        this.giftGetButton = (com.quasanex.game.view.widget.GiftGetButton) bindings[4];
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.content = (android.widget.TextView) bindings[2];
        this.title = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This queues one pass whose only effect is to reset the bits.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // A matching id stores the goods and returns true. Other ids return false, and a value
            // of the wrong type throws ClassCastException.
            if (69 == variableId) {
                setGoods((com.quasanex.game.bean.shop.ShopGoodsBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setGoods(@Nullable com.quasanex.game.bean.shop.ShopGoodsBean goods) {
        // Only the field is updated. There is no dirty bit, no rebind and no view that shows it.
        this.goods = goods;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock is all the binding does. It makes hasPendingBindings false
            // again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): null
    flag mapping end*/
}
