/*
 * Renders a voucher entry as a row that holds its own vertical list, whose inner adapter shows the
 * coupon and coin-coupon entries from the voucher's coupon list. Each bind builds a new inner
 * adapter and two new child binders. Both binders get the voucher's order number and the module
 * bean given to the constructor. The coin-coupon binder from the latest bind is kept so an outer
 * caller can later ask it, by position, to update its coin amount.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemVoucherDetailsBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.beanbinder.CoinCouponBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.CouponBeanBinder;
import com.quasanex.game.ui.game.details.beanbinder.VoucherBeanBinder;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class ItemVoucherViewBinder extends ItemViewBinder<VoucherBeanBinder, BaseViewHolder<ItemVoucherDetailsBinding>> {

    /**
     * Holds only the coin-coupon binder created by the most recent bind, since each bind replaces
     * it, so setCoinCouponPosition reaches just the last bound voucher's list; it is null until
     * the first bind.
     */
    private ItemCoinCouponViewBinder coinCouponBinder;
    private BaseModuleBean baseModuleBean;  //父类所在模块，与之关联

    /**
     * The module bean is kept for the object's lifetime and handed to every child binder on each
     * bind.
     */
    public ItemVoucherViewBinder(BaseModuleBean baseModuleBean) {
        this.baseModuleBean = baseModuleBean;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemVoucherDetailsBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemVoucherDetailsBinding> createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        ItemVoucherDetailsBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.item_voucher_details, parent, false);
        return new BaseViewHolder<>(dataBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemVoucherDetailsBinding> holder, @NonNull VoucherBeanBinder item) {
        bindVoucher(holder, item);
    }

    protected void bindVoucher(@NonNull BaseViewHolder<ItemVoucherDetailsBinding> holder, @NonNull VoucherBeanBinder item) {
        // A null voucher hides the whole row and returns before any inner list is built.
        if (item == null) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        RecyclerView rv = holder.getBinding().detailsList;
        // A new layout manager and adapter are installed on every bind, so a recycled holder never
        // keeps the previous voucher's coupons.
        rv.setLayoutManager(new LinearLayoutManager(holder.getContext2()));
        MultiTypeAdapter adapter = new MultiTypeAdapter(item.getCoupons());
        // Coupon rows and coin-coupon rows get the same order number and module bean, differing
        // only in which bean class they are registered for.
        ItemCouponViewBinder itemCouponViewBinder = new ItemCouponViewBinder(item.getOrderNum());
        itemCouponViewBinder.setBaseModule(baseModuleBean);
        adapter.register(CouponBeanBinder.class, itemCouponViewBinder);
        coinCouponBinder = new ItemCoinCouponViewBinder(item.getOrderNum());
        coinCouponBinder.setBaseModule(baseModuleBean);
        adapter.register(CoinCouponBeanBinder.class, coinCouponBinder);
        rv.setAdapter(adapter);
    }

    /**
     * 提供给外层更改礼券的状态
     *
     * @param position
     */
    public void setCoinCouponPosition(int position) {
        // Calls made before any voucher has been bound are ignored.
        if (coinCouponBinder != null) {
            coinCouponBinder.updateCoinAmount(position);
        }
    }

}
