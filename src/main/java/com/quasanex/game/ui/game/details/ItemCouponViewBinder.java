/*
 * Binds a coupon module: when the bound item is a CouponBeanBinder with a non-empty coupon list,
 * that list goes to the base class's nested adapter, where each ShopGoodsBean row is drawn by a
 * SpecialViewBinder. Otherwise the module root is hidden. Each bind also copies the item's game id
 * into a field.
 */
package com.quasanex.game.ui.game.details;

import android.support.annotation.NonNull;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.viewbinder.BaseItemBeanBinder;
import com.quasanex.game.base.viewbinder.BaseItemViewBinder;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.binder.SpecialViewBinder;
import com.quasanex.game.databinding.ItemCommonRvModuleBinding;
import com.quasanex.game.ui.game.details.beanbinder.CouponBeanBinder;

import me.drakeet.multitype.MultiTypeAdapter;

public class ItemCouponViewBinder extends BaseItemViewBinder {
    protected int moduleIndex;
    /**
     *游戏id
     */
    protected String gameId;

    private CouponBeanBinder couponBinder;

    public ItemCouponViewBinder(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonRvModuleBinding> holder, @NonNull BaseItemBeanBinder item) {
        super.onBindViewHolder(holder, item);

        // A null item hides the module and returns before the game id is read.
        if (null == item){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        gameId = item.getGameId();

        if (item instanceof CouponBeanBinder){
            couponBinder = (CouponBeanBinder) item;
        }

        // A null binder, a null list or an empty list hides the whole module root. A non-empty
        // list replaces the nested adapter's rows.
        if (null != couponBinder && couponBinder.getCoupons() != null &&
                couponBinder.getCoupons().size() != 0){
            updateRvAdapterItemData(couponBinder.getCoupons());
        }else {
            holder.getBinding().getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedAddItemDecoration() {
        return true;
    }

    @Override
    public void registerRvAdapter(MultiTypeAdapter adapter) {
        // With a null adapter nothing is registered. Each call builds a fresh SpecialViewBinder
        // that carries this module's mBaseModuleBean.
        if (null != adapter){
            SpecialViewBinder specialViewBinder = new SpecialViewBinder();
            specialViewBinder.setBaseModule(mBaseModuleBean);
            adapter.register(ShopGoodsBean.class, specialViewBinder);
        }
    }

    @Override
    public boolean isShowTitleBarMore() {
        return true;
    }

    @Override
    public String getBackCurrentPageRouterTargetUrl() {
        return null;
    }
}
