/*
 * Binds a shop goods card whose price shows a fixed literal for zero points and points plus a
 * suffix otherwise. setGoods or invalidateAll marks the binding dirty and requests a rebind.
 * executeBindings then reads the image, name and points, picks the price text through two extra
 * local flag bits, and updates the image, name and price views. The type and status text views are
 * located by id and not written here.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.ShadowLayout2;

public class ItemShopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private ShopGoodsBean goods;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    private final ShadowLayout2 root;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvType;

    static {
        viewIdMap = new SparseIntArray();
        // tvType and tvStatus have no binding expressions, so they get fixed slots 4 and 5 in the
        // mapBindings array.
        viewIdMap.put(R.id.tv_type, 4);
        viewIdMap.put(R.id.tv_goods_status, 5);
    }

    public ItemShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.root = (ShadowLayout2) bindings[0];
        this.root.setTag(null);
        this.ivImage = (ImageView) bindings[1];
        this.ivImage.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvStatus = (TextView) bindings[5];
        this.tvPrice = (TextView) bindings[3];
        this.tvPrice.setTag(null);
        this.tvType = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted; other ids return false, and a non-ShopGoodsBean value fails the
        // cast.
        if (6 == variableId) {
            this.setGoods((ShopGoodsBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGoods(@Nullable ShopGoodsBean Goods) {
        this.goods = Goods;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ShopGoodsBean goods = this.goods;
        String originalImg = null;
        int integral = 0;
        String goodsName = null;
        boolean intergralEQ0 = false;
        String tvPricePriceAndJinbiJavaLangStringInteger = null;
        if ((dirtyFlags & 3L) != 0L) {
            if (goods != null) {
                originalImg = goods.getOriginalImg();
                integral = goods.getIntegral();
                goodsName = goods.getGoodsName();
            }

            // Null goods leave points at 0, so a missing bean shows the zero-points literal rather
            // than a price.
            intergralEQ0 = integral == 0;
            // bit 8: free item, bit 4: priced item needing the coin text
            if ((dirtyFlags & 3L) != 0L) {
                if (intergralEQ0) {
                    // Bits 4 and 8 are set only on the local copy. They select a branch in this
                    // pass and never reach the field, so hasPendingBindings is unaffected.
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Built only when bit 4 is set, so for 0 points this stays null and is never shown;
            // for 25 points it is "25" plus the suffix.
            tvPricePriceAndJinbiJavaLangStringInteger = "" + integral + "金币";
        }

        String priceText = null;
        if ((dirtyFlags & 3L) != 0L) {
            // Trace: points 0 yields the fixed literal, and points 25 yields the text built above.
            priceText = intergralEQ0 ? "免费" : tvPricePriceAndJinbiJavaLangStringInteger;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Uses loadBoundCornerImage rather than the loadGlideImage call used by the other item
            // bindings here.
            ImageUtil.loadBoundCornerImage(this.ivImage, originalImg, 8, 1);
            TextViewBindingAdapter.setText(this.tvName, goodsName);
            TextViewBindingAdapter.setText(this.tvPrice, priceText);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
