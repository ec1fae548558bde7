/*
 * Binds one recharge record to a row of six text views inside a linear layout: order id, time,
 * amount, platform-coin count, pay way and status. setRechargeRecord, or setVariable with id 56,
 * stores the record, sets dirty bit 1 and requests a rebind. executeBindings reads and clears the
 * bits under the object's lock, formats each field behind a fixed label and writes all six views.
 * The constructor's call to invalidateAll sets bit 2, so the first pass always runs. The amount
 * and coin count are floats, so their text comes from float-to-string conversion, not from a
 * string field.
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

import com.quasanex.game.bean.RechargeRecordBean;
import com.quasanex.game.util.StringUtil;

public class ItemRvPtbRechargeRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView orderIdText;
    @NonNull
    private final TextView payTimeText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView ptbText;
    @NonNull
    private final TextView payWayText;
    @NonNull
    private final TextView statusText;
    @Nullable
    private RechargeRecordBean rechargeRecord;
    /**
     * Bit value 1 is set by setRechargeRecord and value 2 by invalidateAll. The initial -1 sets
     * every bit, so bindings count as pending before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemRvPtbRechargeRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, and 1 to 6 are order id, pay time, amount, coins, pay way and
        // status. All seven are found by layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.orderIdText = (TextView)bindings[1];
        this.orderIdText.setTag(null);
        this.payTimeText = (TextView)bindings[2];
        this.payTimeText.setTag(null);
        this.amountText = (TextView)bindings[3];
        this.amountText.setTag(null);
        this.ptbText = (TextView)bindings[4];
        this.ptbText.setTag(null);
        this.payWayText = (TextView)bindings[5];
        this.payWayText.setTag(null);
        this.statusText = (TextView)bindings[6];
        this.statusText.setTag(null);
        this.setRootTag(root);
        // Requests the first rebind even if no record is set. The views then show label text with
        // "null" or "0.0" values.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only id 56 is accepted, and any other id returns false. A non-RechargeRecordBean value under
     * id 56 fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (56 == variableId) {
            this.setRechargeRecord((RechargeRecordBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setRechargeRecord(@Nullable RechargeRecordBean rechargeRecord) {
        this.rechargeRecord = rechargeRecord;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies the same id that setVariable accepts, then schedules the rebind that actually
        // updates the text.
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }

    protected void executeBindings() {
        String statusString = null;
        String orderIdString = null;
        String payWayString = null;
        String amountString = null;
        String ptbString = null;
        String payTimeString = null;
        long dirtyFlags;
        // Reads and clears the flags in one locked step, so a setter racing with this pass
        // re-marks the flags and is handled next time.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        int status = 0;
        RechargeRecordBean rechargeRecord = this.rechargeRecord;
        // Either bit passes the mask: 1 & 3 = 1 after a record change and 2 & 3 = 2 after
        // invalidateAll. Both cause a full rebuild.
        long dirtyFlagsAnd2 = dirtyFlags & 3L;
        long create_time = 0L;
        String payway = null;
        // The float defaults stay 0.0F when the record is null, so the amount and coin lines then
        // end in "0.0".
        float ptb_cnt = 0.0F;
        String order_id = null;
        float amount = 0.0F;
        if (dirtyFlagsAnd2 != 0L) {
            if (rechargeRecord != null) {
                ptb_cnt = rechargeRecord.getPtb_cnt();
                status = rechargeRecord.getStatus();
                order_id = rechargeRecord.getOrder_id();
                payway = rechargeRecord.getPayway();
                create_time = rechargeRecord.getCreate_time();
                amount = rechargeRecord.getAmount();
            }

            // Float concatenation uses Float.toString: 12.5F gives "12.5" and 100F gives "100.0",
            // so whole values always show a ".0".
            ptbString = "\u83b7\u5f97\u5e73\u53f0\u5e01\uff1a" + ptb_cnt;
            String orderStatus = StringUtil.getOrderStatus(status);
            orderIdString = "\u8ba2\u5355\u53f7\uff1a" + order_id;
            payWayString = "\u652f\u4ed8\u65b9\u5f0f\uff1a" + payway;
            // The text shown in payTimeText is built from the record's create_time, formatted by
            // StringUtil.formatTime2. A null record formats 0.
            String createTimeString = StringUtil.formatTime2(create_time);
            amountString = "\u6d88\u8d39\u91d1\u989d\uff1a" + amount;
            statusString = "\u72b6\u6001\uff1a" + orderStatus;
            payTimeString = "\u652f\u4ed8\u65f6\u95f4\uff1a" + createTimeString;
        }

        // Writes only when a dirty bit was set. Otherwise the views keep the text from the last
        // pass.
        if (dirtyFlagsAnd2 != 0L) {
            TextViewBindingAdapter.setText(this.orderIdText, orderIdString);
            TextViewBindingAdapter.setText(this.payTimeText, payTimeString);
            TextViewBindingAdapter.setText(this.amountText, amountString);
            TextViewBindingAdapter.setText(this.ptbText, ptbString);
            TextViewBindingAdapter.setText(this.payWayText, payWayString);
            TextViewBindingAdapter.setText(this.statusText, statusString);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
