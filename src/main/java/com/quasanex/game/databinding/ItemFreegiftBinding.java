/*
 * Shows a free gift entry from a ShopGoodsBean held in the goods variable. The intro, game name
 * and goods name appear as plain text, and an end-time line is built from a fixed label and
 * StringUtil.formatTime2 of the bean's end time. Setting the goods sets dirty bit 0x1 and requests
 * a rebind, while invalidateAll sets 0x2. executeBindings reads the bean once when either bit is
 * set and writes all four texts together. The rmb, number, discount, tag and button views are only
 * exposed as fields and are not set in this class.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.util.StringUtil;

public class ItemFreegiftBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 1 to 4 go to the four expression-bound text views, so these id-mapped views start
        // at slot 5 of the ten-entry array.
        viewIds.put(R.id.item_gift_tv_rmb, 5);
        viewIds.put(R.id.item_gift_tv_number, 6);
        viewIds.put(R.id.item_gift_tv_discount, 7);
        viewIds.put(R.id.item_gift_tag, 8);
        viewIds.put(R.id.item_gift_tv_get, 9);
    }
    // views
    @NonNull
    public final TextView intro;
    @NonNull
    public final TextView tag;
    @NonNull
    public final TextView discount;
    @NonNull
    public final TextView gameName;
    @NonNull
    public final TextView number;
    @NonNull
    public final TextView goodsName;
    @NonNull
    public final Button getButton;
    @NonNull
    public final TextView rmb;
    @NonNull
    private final FrameLayout root;
    /**
     * Private, and in this class it is written only by executeBindings with the label built from
     * the end time.
     */
    @NonNull
    private final TextView endTime;
    // variables
    @Nullable
    private ShopGoodsBean mGoods;

    /**
     * Bit 0x1 marks a new goods value and bit 0x2 marks a full invalidation.
     */
    private long dirtyFlags = -1L;
    public ItemFreegiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIds);
        this.intro = (TextView) bindings[1];
        // Only the four views filled by expressions, plus the root, have their binding tags
        // cleared.
        this.intro.setTag(null);
        this.tag = (TextView) bindings[8];
        this.discount = (TextView) bindings[7];
        this.gameName = (TextView) bindings[2];
        this.gameName.setTag(null);
        this.number = (TextView) bindings[6];
        this.goodsName = (TextView) bindings[3];
        this.goodsName.setTag(null);
        this.getButton = (Button) bindings[9];
        this.rmb = (TextView) bindings[5];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.endTime = (TextView) bindings[4];
        this.endTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 28 is accepted. Other ids return false and change nothing.
        if (28 == variableId) {
            setGoods((ShopGoodsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGoods(@Nullable ShopGoodsBean Goods) {
        // Stores the bean before setting bit 0x1, so the next pass reads it. Observers are then
        // notified of id 28, and a rebind is requested.
        this.mGoods = Goods;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a setGoods that arrives mid-pass sets its
            // bit again for the following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quasanex.game.bean.shop.ShopGoodsBean goods = mGoods;
        java.lang.String goodsGoodsIntro = null;
        // Stays 0 when goods is null, and that 0 is still formatted below.
        long goodsEndTime = 0;
        java.lang.String goodsGoodsName = null;
        java.lang.String goodsEndTimeInEndTimeFormatTime2 = null;
        java.lang.String goodsGameName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the three strings null.
                if (goods != null) {
                    // read goods.goodsIntro
                    goodsGoodsIntro = goods.getGoodsIntro();
                    // read goods.endTime
                    goodsEndTime = goods.getEndTime();
                    // read goods.goodsName
                    goodsGoodsName = goods.getGoodsName();
                    // read goods.gameName
                    goodsGameName = goods.getGameName();
                }


                // read ("有效期至: ") + (StringUtil.formatTime2(goods.endTime))
                goodsEndTimeInEndTimeFormatTime2 = ("有效期至: ") + (StringUtil.formatTime2(goodsEndTime));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four texts are set together under the same mask. With a null bean, the three
            // plain strings pass null to the adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.intro, goodsGoodsIntro);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, goodsGameName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, goodsGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, goodsEndTimeInEndTimeFormatTime2);
        }
    }

}
