/*
 * Fills one purchase-order row from a SaleBean. Seven text views are bound to labelled strings
 * built from the bean's order id, game name, nickname, server name, pay time, price and payment
 * way. A status view, found by resource id, is exposed but never written here. setSale marks dirty
 * bit 0x1 and invalidateAll marks bit 0x2. executeBindings clears both under the lock and, if
 * either bit was set, rebuilds and writes all seven strings.
 */
package com.quasanex.game.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class ItemRvBuyItBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The status view is looked up by its resource id rather than by a binding tag and has no
        // expression. It lands in slot 8 and is public so callers can set it themselves.
        sViewsWithIds.put(R.id.tv_status, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final android.widget.TextView orderId;
    @NonNull
    private final android.widget.TextView gameName;
    @NonNull
    private final android.widget.TextView nickname;
    @NonNull
    private final android.widget.TextView serverName;
    @NonNull
    private final android.widget.TextView payTime;
    @NonNull
    private final android.widget.TextView price;
    @NonNull
    private final android.widget.TextView payway;
    @NonNull
    public final android.widget.TextView status;
    // variables
    @Nullable
    private com.quasanex.game.bean.SaleBean sale;

    public ItemRvBuyItBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots are used: 0 is the root, 1 to 7 are the order id, game name, nickname, server
        // name, pay time, price and payway views, and 8 is status.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.orderId = (android.widget.TextView) bindings[1];
        this.orderId.setTag(null);
        this.gameName = (android.widget.TextView) bindings[2];
        this.gameName.setTag(null);
        this.nickname = (android.widget.TextView) bindings[3];
        this.nickname.setTag(null);
        this.serverName = (android.widget.TextView) bindings[4];
        this.serverName.setTag(null);
        this.payTime = (android.widget.TextView) bindings[5];
        this.payTime.setTag(null);
        this.price = (android.widget.TextView) bindings[6];
        this.price.setTag(null);
        this.payway = (android.widget.TextView) bindings[7];
        this.payway.setTag(null);
        // There is no setTag(null) here because this view was matched by id, not by a binding tag.
        this.status = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This drops the all-ones start value to just 0x2, which still triggers a full
                // bind on the first pass.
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
            // This is the same id setSale passes to notifyPropertyChanged. Other ids return false,
            // and a value of another type throws ClassCastException.
            if (60 == variableId) {
                setSale((com.quasanex.game.bean.SaleBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setSale(@Nullable com.quasanex.game.bean.SaleBean sale) {
        this.sale = sale;
        synchronized(this) {
            // ORing preserves a pending 0x2 so that a full rebind is not downgraded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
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
            // The copy and the reset happen under one lock, so a concurrent setSale re-marks the
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quasanex.game.bean.SaleBean sale = this.sale;
        // The zero and null defaults are what the labels are built from when no sale is set.
        double saleReal_price = 0;
        int salePay_time = 0;
        java.lang.String saleOrder_id = null;
        java.lang.String saleGamename = null;
        java.lang.String salePayway = null;
        java.lang.String saleServer_name = null;
        java.lang.String saleNickname = null;
        java.lang.String formatSaleOrder_id = null;
        java.lang.String formatSaleGamename = null;
        java.lang.String formatSaleNickname = null;
        java.lang.String formatSaleServer_name = null;
        java.lang.String formatSalePay_time = null;
        java.lang.String formatSaleReal_price = null;
        java.lang.String formatSalePayway = null;

        // The price text wraps the double between a label and a currency suffix. A real_price of
        // 30 gives "支付金额：30.0元", and 19.9 gives "支付金额：19.9元". The int pay_time is passed to
        // StringUtil.formatTime2 and the result is prefixed with its label.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null sale the five string labels end in "null" by Java concatenation, the
            // price reads 0.0, and the time is formatted from 0.
            if (sale != null) {
                // read sale.order_id
                saleOrder_id = sale.getOrder_id();
                // read sale.real_price
                saleReal_price = sale.getReal_price();
                // read sale.gamename
                saleGamename = sale.getGamename();
                // read sale.pay_time
                salePay_time = sale.getPay_time();
                // read sale.payway
                salePayway = sale.getPayway();
                // read sale.server_name
                saleServer_name = sale.getServer_name();
                // read sale.nickname
                saleNickname = sale.getNickname();
            }


            // read ("订单号：" + sale.order_id)
            formatSaleOrder_id = ("订单号：" + saleOrder_id);
            // read ("游戏：" + sale.gamename)
            formatSaleGamename = ("游戏：" + saleGamename);
            // read ("支付方式：" + sale.payway)
            formatSalePayway = ("支付方式：" + salePayway);
            // read ("区服：" + sale.server_name)
            formatSaleServer_name = ("区服：" + saleServer_name);
            // read ("小号：" + sale.nickname)
            formatSaleNickname = ("小号：" + saleNickname);
            // read (("支付金额：" + sale.real_price) + "元")
            formatSaleReal_price = (("支付金额：" + saleReal_price) + "元");
            // read ("支付时间：" + StringUtil.formatTime2(sale.pay_time))
            formatSalePay_time = ("支付时间：" + com.quasanex.game.util.StringUtil.formatTime2(salePay_time));
        }
        // Only the seven labelled views are written. The status view keeps whatever a caller set
        // on it.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, formatSaleOrder_id);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, formatSaleGamename);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, formatSaleNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serverName, formatSaleServer_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.payTime, formatSalePay_time);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.price, formatSaleReal_price);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.payway, formatSalePayway);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sale
        flag 1 (0x2L): null
    flag mapping end*/
}
