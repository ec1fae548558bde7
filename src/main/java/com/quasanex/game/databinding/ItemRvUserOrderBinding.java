/*
 * Renders one user order into six text views of a list row. setUserOrder, or setVariable with id
 * 6, keeps the bean, sets bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2.
 * executeBindings snapshots the flags, reads the bean's fields into locals, formats them with
 * StringUtil and string concatenation, and then writes all six texts in one block. A null bean
 * still produces text, because numbers fall back to zero and strings to null before formatting.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.bean.UserOrderListBean;
import com.quasanex.game.util.StringUtil;

public class ItemRvUserOrderBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView gameNameText;

    @NonNull
    private final TextView amountText;

    @NonNull
    private final TextView paywayText;

    @NonNull
    private final TextView statusText;

    @NonNull
    private final TextView orderIdText;

    @NonNull
    private final TextView payTimeText;

    @Nullable
    private UserOrderListBean userOrder;

    private long dirtyFlags = -1L;

    public ItemRvUserOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root layout at 0 and the six text views at 1 to 6. No id table is
        // passed, so each view is found through the layout's binding tags, and each tag is cleared
        // below after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gameNameText = (TextView) bindings[1];
        this.gameNameText.setTag(null);
        this.amountText = (TextView) bindings[2];
        this.amountText.setTag(null);
        this.paywayText = (TextView) bindings[3];
        this.paywayText.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.orderIdText = (TextView) bindings[5];
        this.orderIdText.setTag(null);
        this.payTimeText = (TextView) bindings[6];
        this.payTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh. It is kept apart from bit 0x1, which setUserOrder
            // sets.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 6 return false and leave the stored bean as it was.
        if (6 == variableId) {
            setUserOrder((UserOrderListBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setUserOrder(@Nullable UserOrderListBean UserOrder) {
        // Only the reference is kept. Later edits to the bean's fields appear only after another
        // setUserOrder or invalidateAll starts a pass, since no field change is observed.
        this.userOrder = UserOrder;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, so listeners of this binding learn about the
        // new bean.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // sets a new bit and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quasanex.game.bean.UserOrderListBean userOrder = this.userOrder;
        // These defaults cover the null-bean case. Numbers stay 0 and strings stay null, and they
        // still feed the formatting below.
        float realAmount = 0;
        int statusGetUserOrder = 0;
        java.lang.String gamenameUserOrder = null;
        java.lang.String amountString = null;
        long payTimeGetUserOrder = 0;
        java.lang.String orderIdUserOrder = null;
        java.lang.String paywayUserOrder = null;
        java.lang.String orderStatus = null;
        java.lang.String formattedPayTime = null;
        java.lang.String paywayString = null;
        java.lang.String orderIdString = null;
        java.lang.String statusString = null;
        java.lang.String payTimeString = null;

        // Mask 0x3 catches both cases: the bean changed (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the locals keep their defaults. The amount text becomes "0.0",
                // and status and time come from StringUtil given 0. Each labelled line ends in
                // "null", because Java concatenation writes a null string as that word, while the
                // game name stays null.
                if (userOrder != null) {
                    // read userOrder.real_amount
                    realAmount = userOrder.getReal_amount();
                    // read userOrder.status
                    statusGetUserOrder = userOrder.getStatus();
                    // read userOrder.pay_time
                    payTimeGetUserOrder = userOrder.getPay_time();
                    // read userOrder.gamename
                    gamenameUserOrder = userOrder.getGamename();
                    // read userOrder.order_id
                    orderIdUserOrder = userOrder.getOrder_id();
                    // read userOrder.payway
                    paywayUserOrder = userOrder.getPayway();
                }


                // read ("") + (userOrder.real_amount)
                amountString = ("" + (realAmount));
                // read StringUtil.getOrderStatus(userOrder.status)
                orderStatus = StringUtil.getOrderStatus(statusGetUserOrder);
                // read StringUtil.formatTime2(userOrder.pay_time)
                formattedPayTime = StringUtil.formatTime2(payTimeGetUserOrder);
                // read ("支付方式：") + (userOrder.payway)
                paywayString = ("支付方式：") + (paywayUserOrder);
                // read ("订单号：") + (userOrder.order_id)
                orderIdString = ("订单号：") + (orderIdUserOrder);
                // read ("状态：") + (StringUtil.getOrderStatus(userOrder.status))
                statusString = ("状态：") + (orderStatus);
                // read ("支付时间：") + (StringUtil.formatTime2(userOrder.pay_time))
                payTimeString = ("支付时间：") + (formattedPayTime);
        }
        // Same mask as the compute block, so views are written only when their values were just
        // computed. All six are set together, even if only one field changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The game name is passed straight through, null included, without formatting.
            TextViewBindingAdapter.setText(this.gameNameText, gamenameUserOrder);
            // The amount uses Java's float text: for example, 12.5f shows as "12.5" and 100f as
            // "100.0", with no further number formatting.
            TextViewBindingAdapter.setText(this.amountText, amountString);
            TextViewBindingAdapter.setText(this.paywayText, paywayString);
            // The status text is a fixed label followed by whatever StringUtil.getOrderStatus
            // returns for the status code.
            TextViewBindingAdapter.setText(this.statusText, statusString);
            TextViewBindingAdapter.setText(this.orderIdText, orderIdString);
            // The pay time goes through StringUtil.formatTime2 before the label is put in front,
            // so the raw long is never shown.
            TextViewBindingAdapter.setText(this.payTimeText, payTimeString);
        }
    }
    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
