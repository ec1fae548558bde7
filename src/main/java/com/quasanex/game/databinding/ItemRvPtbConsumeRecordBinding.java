/*
 * Binds one consume record to a row of six text views inside a linear layout. The constructor
 * finds the views, clears their lookup tags and calls invalidateAll, so the first rebind fills
 * every field even if no record is ever set. setConsumeRecord, or setVariable with id 56, stores
 * the record, sets dirty bit 1 and requests a rebind. executeBindings later reads and clears the
 * dirty bits under the object's lock, builds one labelled string per field and writes all six to
 * the views. Every read or write of mDirtyFlags is inside synchronized(this).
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

import com.quasanex.game.bean.ConsumeRecordBean;
import com.quasanex.game.util.StringUtil;

public class ItemRvPtbConsumeRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView orderIdText;
    @NonNull
    private final TextView gameNameText;
    @NonNull
    private final TextView payTimeText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView payWayText;
    @Nullable
    private ConsumeRecordBean consumeRecord;
    /**
     * Bit value 1 means the record was replaced and value 2 means invalidateAll was called.
     * Starting at -1 sets every bit, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemRvPtbConsumeRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: index 0 is the root layout and 1 to 6 are the text views in field order.
        // sViewsWithIds is null, so every view is located through its layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Each view's tag is reset once it has been found, and the same is done for every bound
        // view below.
        this.mboundView0.setTag(null);
        this.orderIdText = (TextView)bindings[1];
        this.orderIdText.setTag(null);
        this.gameNameText = (TextView)bindings[2];
        this.gameNameText.setTag(null);
        this.payTimeText = (TextView)bindings[3];
        this.payTimeText.setTag(null);
        this.amountText = (TextView)bindings[4];
        this.amountText.setTag(null);
        this.statusText = (TextView)bindings[5];
        this.statusText.setTag(null);
        this.payWayText = (TextView)bindings[6];
        this.payWayText.setTag(null);
        this.setRootTag(root);
        // Forces a first pass even with no record. The text views then show each label followed by
        // "null".
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing. A pending record bit needs no keeping, because
            // executeBindings tests both bits with the same mask.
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
     * Returns true only for id 56 and reports any other id as not handled. An object of the wrong
     * type under id 56 throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (56 == variableId) {
            this.setConsumeRecord((ConsumeRecordBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setConsumeRecord(@Nullable ConsumeRecordBean consumeRecord) {
        this.consumeRecord = consumeRecord;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners with the same id that setVariable accepts, then schedules a rebind.
        // The views do not change until executeBindings runs.
        this.notifyPropertyChanged(56);
        super.requestRebind();
    }

    protected void executeBindings() {
        String statusString = null;
        String orderIdString = null;
        String payWayString = null;
        String gameNameString = null;
        String payTimeString = null;
        String amountString = null;
        long dirtyFlags;
        // Snapshot and clear happen in one locked step. A setter that runs after this point sets
        // its bit again and gets a later pass, so its update is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        int status = 0;
        ConsumeRecordBean consumeRecord = this.consumeRecord;
        // Both bits are masked. After setConsumeRecord the flags are 1 and 1 & 3 = 1. After
        // invalidateAll they are 2 and 2 & 3 = 2. Either way the result is nonzero and every field
        // is rebuilt.
        long dirtyFlagsAnd2 = dirtyFlags & 3L;
        String order_id = null;
        String payway = null;
        String gamename = null;
        String amount = null;
        long pay_time = 0L;
        if (dirtyFlagsAnd2 != 0L) {
            // With a null record the defaults stay: status 0 and pay time 0 still go through
            // StringUtil, and the four string fields are null.
            if (consumeRecord != null) {
                status = consumeRecord.getStatus();
                pay_time = consumeRecord.getPay_time();
                order_id = consumeRecord.getOrder_id();
                payway = consumeRecord.getPayway();
                gamename = consumeRecord.getGamename();
                amount = consumeRecord.getAmount();
            }

            String orderStatus = StringUtil.getOrderStatus(status);
            String formattedPayTime = StringUtil.formatTime2(pay_time);
            // Each value gets a fixed label prefix. Java concatenation turns a null field into the
            // text "null", so a missing order id shows as the label plus "null".
            orderIdString = "\u8ba2\u5355\u53f7\uff1a" + order_id;
            payWayString = "\u652f\u4ed8\u65b9\u5f0f\uff1a" + payway;
            gameNameString = "\u6e38\u620f\u540d\u79f0\uff1a" + gamename;
            amountString = "\u6d88\u8d39\u91d1\u989d\uff1a" + amount;
            statusString = "\u72b6\u6001\uff1a" + orderStatus;
            payTimeString = "\u652f\u4ed8\u65f6\u95f4\uff1a" + formattedPayTime;
        }

        // If neither dirty bit is set, nothing is written, and an extra executeBindings call
        // leaves the current text unchanged.
        if (dirtyFlagsAnd2 != 0L) {
            TextViewBindingAdapter.setText(this.orderIdText, orderIdString);
            TextViewBindingAdapter.setText(this.gameNameText, gameNameString);
            TextViewBindingAdapter.setText(this.payTimeText, payTimeString);
            TextViewBindingAdapter.setText(this.amountText, amountString);
            TextViewBindingAdapter.setText(this.statusText, statusString);
            TextViewBindingAdapter.setText(this.payWayText, payWayString);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
