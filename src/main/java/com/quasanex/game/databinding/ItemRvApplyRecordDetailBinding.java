/*
 * Fills one row of an apply-record detail list from an ApplyRecordDetailBean. setRecord stores the
 * bean, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 so that
 * everything is rebound. executeBindings clears the bits under the lock and rebuilds four strings
 * from the bean's amount, payment name, order id and creation time. It then writes them to four
 * text views. The amount is shown bare, and the other three strings carry fixed Chinese label
 * prefixes.
 */
package com.quasanex.game.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemRvApplyRecordDetailBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.LinearLayout root;
    @NonNull
    private final android.widget.TextView amount;
    @NonNull
    private final android.widget.TextView payway;
    @NonNull
    private final android.widget.TextView payTime;
    @NonNull
    private final android.widget.TextView orderId;
    // variables
    @Nullable
    private com.quasanex.game.bean.ApplyRecordDetailBean record;

    public ItemRvApplyRecordDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are used: 0 is the root layout, and 1 to 4 are the amount, payment-way,
        // pay-time and order-id text views, in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.amount = (android.widget.TextView) bindings[1];
        this.amount.setTag(null);
        this.payway = (android.widget.TextView) bindings[2];
        this.payway.setTag(null);
        this.payTime = (android.widget.TextView) bindings[3];
        this.payTime.setTag(null);
        this.orderId = (android.widget.TextView) bindings[4];
        this.orderId.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction this replaces the all-ones start value with 0x2, which is
                // enough to pass the 0x3 check and bind every view once.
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
            // The same id is reported by setRecord through notifyPropertyChanged. Other ids return
            // false, and a wrong value type throws ClassCastException.
            if (56 == variableId) {
                setRecord((com.quasanex.game.bean.ApplyRecordDetailBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setRecord(@Nullable com.quasanex.game.bean.ApplyRecordDetailBean record) {
        this.record = record;
        synchronized(this) {
            // ORing keeps any pending 0x2 bit, so a full invalidation still happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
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
            // Taking and zeroing the bits in one locked step means a setRecord that arrives during
            // binding re-marks the binding instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults of 0f, 0 and null are what the strings are built from when the record is
        // null.
        java.lang.String stringValueOfrecordAmount = null;
        float recordAmount = 0f;
        com.quasanex.game.bean.ApplyRecordDetailBean record = this.record;
        java.lang.String stringValueOfrecordAmount2StringUtilFormatRe = null;
        long recordCreate_time = 0;
        java.lang.String formatRecord = null;
        java.lang.String formatRecord2StringUtilFormatRe = null;
        java.lang.String recordOrder_id = null;
        java.lang.String recordPayname = null;
        java.lang.String stringUtilFormatRecord = null;

        // Every derived string is rebuilt whenever either bit is set. For example, an amount of
        // 12.5f becomes "12.5", and 100f becomes "100.0" through String.valueOf. The pay-time text
        // is the label followed by whatever StringUtil.formatTime2 returns for create_time.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null record the amount text is "0.0". The prefixed labels end in "null", for
            // example "订单号：null", because Java string concatenation writes null as that word, and
            // the time is formatted from 0.
            if (record != null) {
                // read record.amount
                recordAmount = record.getAmount();
                // read record.create_time
                recordCreate_time = record.getCreate_time();
                // read record.order_id
                recordOrder_id = record.getOrder_id();
                // read record.payname
                recordPayname = record.getPayname();
            }


            // read (record.amount)
            stringValueOfrecordAmount = java.lang.String.valueOf(recordAmount);
            // read ("支付方式：" + record.payname)
            formatRecord = ("支付方式：" + recordPayname);
            // read ("订单号：" + record.order_id)
            formatRecord2StringUtilFormatRe = ("订单号：" + recordOrder_id);
            // read (StringUtil.formatTime2(record.create_time))
            stringUtilFormatRecord = com.quasanex.game.util.StringUtil.formatTime2(recordCreate_time);
            // read ("支付时间：" + StringUtil.formatTime2(record.create_time))
            stringValueOfrecordAmount2StringUtilFormatRe = ("支付时间：" + stringUtilFormatRecord);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The amount view gets the plain number, and the payway, payTime and orderId views get
            // the prefixed strings. Note that the variable holding the pay-time text is the one
            // passed to payTime.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amount, stringValueOfrecordAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.payway, formatRecord);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.payTime, stringValueOfrecordAmount2StringUtilFormatRe);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderId, formatRecord2StringUtilFormatRe);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
    flag mapping end*/
}
