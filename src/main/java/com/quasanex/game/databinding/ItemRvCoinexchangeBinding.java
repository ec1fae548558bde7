/*
 * Holds the views of one coin-exchange row. All six child views are located by resource id and
 * exposed as public fields, so callers fill them directly. A ShopGoodsBean can be set through
 * setGoods or setVariable, but no view reads it. executeBindings only clears the dirty bits, so
 * once the first pass has run, hasPendingBindings returns false until invalidateAll is called
 * again.
 */
package com.quasanex.game.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class ItemRvCoinexchangeBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to a slot from 1 to 6. None of these views carries a binding expression, so
        // none has its tag cleared in the constructor.
        sViewsWithIds.put(R.id.iv_bg_icon, 1);
        sViewsWithIds.put(R.id.tv_money_signal, 2);
        sViewsWithIds.put(R.id.tv_money, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.btn_gift_get, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout root;
    @NonNull
    public final com.quasanex.game.view.widget.GiftGetButton giftGetButton;
    @NonNull
    public final android.widget.ImageView bgIcon;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView money;
    @NonNull
    public final android.widget.TextView moneySignal;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private com.quasanex.game.bean.shop.ShopGoodsBean goods;

    public ItemRvCoinexchangeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots are used: 0 is the root layout, and 1 to 6 are the views registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.giftGetButton = (com.quasanex.game.view.widget.GiftGetButton) bindings[6];
        this.bgIcon = (android.widget.ImageView) bindings[1];
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.content = (android.widget.TextView) bindings[5];
        this.money = (android.widget.TextView) bindings[3];
        this.moneySignal = (android.widget.TextView) bindings[2];
        this.title = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes hasPendingBindings true and queues one pass. That pass only
                // clears the bits.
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
            // A matching id returns true after storing the value. Any other id returns false, and
            // a non-ShopGoodsBean value throws ClassCastException.
            if (69 == variableId) {
                setGoods((com.quasanex.game.bean.shop.ShopGoodsBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setGoods(@Nullable com.quasanex.game.bean.shop.ShopGoodsBean goods) {
        // This only stores the bean. No dirty bit is set, no rebind is requested and no view reads
        // the field.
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
            // Zeroing the bits is the whole bind step here: no view is written, and afterwards
            // hasPendingBindings reports false.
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
