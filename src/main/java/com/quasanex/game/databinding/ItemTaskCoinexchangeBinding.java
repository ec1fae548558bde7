/*
 * Fills a coin exchange task row from a ShopGoodsBean: the goods name goes into a TextView and the
 * original image URL into an RCImageView through ImageUtil.loadGlideImage. setShopGoodsBean, or
 * setVariable with id 29, stores the bean, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings updates both views when either bit is set. The gift button and
 * content text are only exposed for callers.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.GiftGetButton;
import com.quasanex.game.view.widget.RCImageView;

public class ItemTaskCoinexchangeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    public final GiftGetButton btnGiftGet;
    public final TextView goodsNameView;
    public final RCImageView iconView;
    @Nullable
    private ShopGoodsBean shopGoods;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;
    public final TextView tvContent;
    
    public ItemTaskCoinexchangeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        final Object[] mapBindings = mapBindings(bindingComponent, root, 5, ItemTaskCoinexchangeBinding.includedLayouts, ItemTaskCoinexchangeBinding.sparseIntArray);
        // The gift button and content text are id-mapped slots 4 and 3 and carry no binding tag,
        // so only the tagged views have their tags cleared.
        this.btnGiftGet = (GiftGetButton)mapBindings[4];
        (this.iconView = (RCImageView)mapBindings[1]).setTag(null);
        (this.rootLayout = (ConstraintLayout)mapBindings[0]).setTag(null);
        this.tvContent = (TextView)mapBindings[3];
        (this.goodsNameView = (TextView)mapBindings[2]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    public void setShopGoodsBean(@Nullable final ShopGoodsBean shopGoods) {
        this.shopGoods = shopGoods;
        synchronized (this) {
            // Set under the lock shared with executeBindings, so a change made while a pass runs
            // survives as a pending bit.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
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
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ShopGoodsBean shopGoods = this.shopGoods;
        String s = null;
        String s2 = null;
        // With a null bean both strings stay null and are still passed on, since the second test
        // does not check the bean.
        if ((dirtyFlags & 0x3L) != 0x0L && shopGoods != null) {
            s = shopGoods.getGoodsName();
            s2 = shopGoods.getOriginalImg();
        }
        // Mask 0x3 means a new bean (1) or invalidateAll (2) triggers the update; e.g. flags 1
        // give 1 & 3 = 1.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            ImageUtil.loadGlideImage(this.iconView, s2);
            TextViewBindingAdapter.setText(this.goodsNameView, s);
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        if (29 == variableId) {
            this.setShopGoodsBean((ShopGoodsBean)variable);
        }
        else {
            // Ids other than 29 are reported as not handled.
            b = false;
        }
        return b;
    }
    
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        // Only the two views without binding tags need id entries; slots 0 to 2 come from tags.
        ItemTaskCoinexchangeBinding.sparseIntArray.put(R.id.tv_content, 3);
        ItemTaskCoinexchangeBinding.sparseIntArray.put(R.id.btn_gift_get, 4);
    }
}
