/*
 * Binds one shop goods entry in search results. setGoods stores the bean and marks bit 1, and
 * invalidateAll sets bit 2; both request a rebind. When the pass runs, executeBindings snapshots
 * and clears the flags under the lock and reads image, name, intro and points from the bean. If
 * either bit was set, it writes those values to the views. The copy button is located by id only
 * and is never written here.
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
import com.quasanex.game.view.widget.RCImageView;

public class ItemSearchShopBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private ShopGoodsBean goods;
    @NonNull
    public final RCImageView ivGoodsImage;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvIntro;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;

    static {
        viewIdMap = new SparseIntArray();
        // Only the copy button lacks a binding expression, so it alone is mapped by id, to slot 5;
        // the other views are found by their layout tags.
        viewIdMap.put(R.id.tv_copy, 5);
    }

    public ItemSearchShopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.ivGoodsImage = (RCImageView) bindings[1];
        this.ivGoodsImage.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvPrice = (TextView) bindings[3];
        this.tvPrice.setTag(null);
        this.tvCopy = (TextView) bindings[5];
        this.tvIntro = (TextView) bindings[4];
        this.tvIntro.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the goods id is accepted; any other id returns false, and a value of the wrong type
        // for this id fails the cast with ClassCastException.
        if (29 == variableId) {
            this.setGoods((ShopGoodsBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGoods(@Nullable ShopGoodsBean Goods) {
        this.goods = Goods;
        // The field is written before the lock, but the flag bit is ORed in under it, so it cannot
        // be lost against executeBindings clearing the flags.
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies observers of this binding that the goods variable changed, using the same id
        // setVariable checks.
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
        long dirtyFlags;
        synchronized (this) {
            // Taking the flags and zeroing them in one locked step means a setGoods call that
            // arrives during the view updates raises a fresh bit and requests another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int integral = 0;
        ShopGoodsBean goods = this.goods;
        String goodsIntro = null;
        String goodsName = null;
        String originalImg = null;
        String tvPricePriceAndJinbiJavaLangStringInteger = null;
        // Mask 3 covers bit 1 from setGoods and bit 2 from invalidateAll. With null goods the
        // defaults stay, so points is 0 and the views receive null texts and a null image path.
        if ((dirtyFlags & 3L) != 0L) {
            if (goods != null) {
                integral = goods.getIntegral();
                goodsIntro = goods.getGoodsIntro();
                goodsName = goods.getGoodsName();
                originalImg = goods.getOriginalImg();
            }

            // Built even when goods is null. For points 150 the text is "150" followed by the
            // fixed suffix, and for null goods it starts with "0".
            tvPricePriceAndJinbiJavaLangStringInteger = "" + integral + "金币";
        }

        if ((dirtyFlags & 3L) != 0L) {
            ImageUtil.loadGlideImage(this.ivGoodsImage, originalImg);
            TextViewBindingAdapter.setText(this.tvPrice, tvPricePriceAndJinbiJavaLangStringInteger);
            TextViewBindingAdapter.setText(this.tvIntro, goodsIntro);
            TextViewBindingAdapter.setText(this.tvName, goodsName);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
