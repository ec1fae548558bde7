/*
 * Fills a spend record row from a ChargeRecordBean: amount, pay way, order status, order id and
 * creation time each go into their own TextView. setChargeRecordBean, or setVariable with id 55,
 * stores the bean, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, then rewrites all five texts if
 * either bit is set.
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

import com.quasanex.game.bean.ChargeRecordBean;
import com.quasanex.game.util.StringUtil;

public class ItemSpendRecordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    public final TextView amountView;
    @Nullable
    private ChargeRecordBean chargeRecord;
    @NonNull
    public final TextView createTimeView;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    public final TextView orderIdView;
    public final TextView orderStatusView;
    public final TextView paywayView;
    
    public ItemSpendRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The static id table is null, so all six views are found by their binding tags, which the
        // setTag(null) calls then clear.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 6, ItemSpendRecordBinding.includedLayouts, ItemSpendRecordBinding.sparseIntArray);
        (this.rootLayout = (LinearLayout)mapBindings[0]).setTag(null);
        (this.amountView = (TextView)mapBindings[1]).setTag(null);
        (this.paywayView = (TextView)mapBindings[3]).setTag(null);
        (this.orderStatusView = (TextView)mapBindings[2]).setTag(null);
        (this.orderIdView = (TextView)mapBindings[4]).setTag(null);
        (this.createTimeView = (TextView)mapBindings[5]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    public void setChargeRecordBean(@Nullable final ChargeRecordBean chargeRecord) {
        this.chargeRecord = chargeRecord;
        // The flags are shared with executeBindings, so the bit is set under the same lock that
        // reads and clears them.
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(55);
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
        String s2 = null;
        float amount = 0.0f;
        long create_time = 0L;
        String s = null;
        int status = 0;
        // A null bean still reaches the formatting calls below with the defaults, so the amount
        // reads "0.0" and status 0 and time 0L go to StringUtil.
        final ChargeRecordBean chargeRecord = this.chargeRecord;
        String formatTime2 = null;
        String s3 = null;
        String orderStatus = null;
        // Mask 0x3 covers the bean bit and the invalidate-all bit; after the constructor the flags
        // are 2, and 2 & 3 = 2, so the first pass fills every view.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            if (chargeRecord != null) {
                s2 = chargeRecord.getOrder_id();
                amount = chargeRecord.getAmount();
                status = chargeRecord.getStatus();
                create_time = chargeRecord.getCreate_time();
                s = chargeRecord.getPayway();
            }
            // Float concatenation yields Java's float text, e.g. 12.5f gives "12.5" and 10f gives
            // "10.0".
            s3 = "" + amount;
            orderStatus = StringUtil.getOrderStatus(status);
            formatTime2 = StringUtil.formatTime2(create_time);
        }
        else {
            orderStatus = (s3 = (formatTime2 = (s = (s2 = null))));
        }
        // The values were only filled under the same mask test, so when no bit is set the views
        // keep their current text.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.amountView, s3);
            TextViewBindingAdapter.setText(this.paywayView, s);
            TextViewBindingAdapter.setText(this.orderStatusView, orderStatus);
            TextViewBindingAdapter.setText(this.orderIdView, s2);
            TextViewBindingAdapter.setText(this.createTimeView, formatTime2);
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Any other id is left to the caller by returning false.
        if (55 == variableId) {
            this.setChargeRecordBean((ChargeRecordBean)variable);
        }
        else {
            b = false;
        }
        return b;
    }
    
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
}
