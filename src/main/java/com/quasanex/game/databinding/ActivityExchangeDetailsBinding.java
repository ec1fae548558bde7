/*
 * Shows one exchange order. setExchangeDetail stores an ExchangeDetail and requests a rebind;
 * executeBindings then reads the order id, goods name, points, address, phone, admin note, time
 * and shipping status into eight text views and sets the visibility of two layouts. Bit 0x1 marks
 * a new detail and 0x2 a full invalidate. Either bit triggers the complete refresh, because every
 * view depends on the same object. Views carry binding tags rather than ids, and the time and
 * status text come from StringUtil.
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

import com.quasanex.game.bean.shop.ExchangeDetail;
import com.quasanex.game.util.StringUtil;

public class ActivityExchangeDetailsBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * There is no id map: all eleven views, the root included, are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final TextView createTimeText;
    @NonNull
    public final TextView adminNoteText;
    @NonNull
    public final TextView goodsNameText;
    @NonNull
    public final TextView integralText;
    @NonNull
    public final TextView mobileText;
    @NonNull
    public final TextView orderIdText;
    @NonNull
    public final TextView statusText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout realInfoLayout;
    @NonNull
    private final LinearLayout realDetailLayout;

    private long dirtyFlags = -1;  // 用于标注脏布局
    @Nullable
    private ExchangeDetail exchangeDetail;

    public ActivityExchangeDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot numbers follow the binding tags in the layout: 0 is the root and 1 to 10 are the
        // bound views. Each tag is cleared after its view is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.realInfoLayout = (LinearLayout) bindings[5];
        this.realInfoLayout.setTag(null);
        this.realDetailLayout = (LinearLayout) bindings[7];
        this.realDetailLayout.setTag(null);
        this.addressText = (TextView) bindings[6];
        this.addressText.setTag(null);
        this.createTimeText = (TextView) bindings[2];
        this.createTimeText.setTag(null);
        this.adminNoteText = (TextView) bindings[10];
        this.adminNoteText.setTag(null);
        this.goodsNameText = (TextView) bindings[3];
        this.goodsNameText.setTag(null);
        this.integralText = (TextView) bindings[4];
        this.integralText.setTag(null);
        this.mobileText = (TextView) bindings[8];
        this.mobileText.setTag(null);
        this.orderIdText = (TextView) bindings[1];
        this.orderIdText.setTag(null);
        this.statusText = (TextView) bindings[9];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit, separate from the 0x1 detail bit; both fall inside
            // the 0x3 mask that executeBindings tests.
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
        // Any id other than 6 returns false, so the caller knows this binding has no such
        // variable.
        boolean variableSet = true;
        // 6 is the variable id of exchangeDetail
        if (6 == variableId) {
            setExchangeDetail((ExchangeDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setExchangeDetail(@Nullable ExchangeDetail exchangeDetail) {
        // The reference is stored before the flag is set, so the rebind that follows reads the new
        // detail. notifyPropertyChanged(6) then tells this binding's property listeners.
        this.exchangeDetail = exchangeDetail;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once, so a detail swapped in mid-pass affects only the next pass.
        ExchangeDetail exchangeDetail = this.exchangeDetail;
        java.lang.String address = null;
        java.lang.String adminNote = null;
        java.lang.String createTimeString = null;
        java.lang.String goodsName = null;
        java.lang.String integralString = null;
        java.lang.String mobile = null;
        java.lang.String orderId = null;
        java.lang.String exchangeStatus = null;
        int realVisibility = 0;

        // Runs when the detail changed or everything was invalidated. The values are worked out
        // first and applied to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
            long createTime = 0;
            int shippingStatus = 0;
            int isReal = 0;
            int integral = 0;
            // A null detail leaves the strings null and the numbers 0. So is_real 0 keeps the
            // sections visible, the points show as "0", and StringUtil gets status 0 and time 0.
            if (exchangeDetail != null) {
                address = exchangeDetail.getAddress();
                isReal = exchangeDetail.getIs_real();
                integral = exchangeDetail.getIntegral();
                mobile = exchangeDetail.getMobile();
                shippingStatus = exchangeDetail.getShipping_status();
                adminNote = exchangeDetail.getAdmin_note();
                createTime = exchangeDetail.getCreate_time();
                goodsName = exchangeDetail.getGoods_name();
                orderId = exchangeDetail.getOrder_id();
            }
            // Only is_real equal to 1 counts as real goods; 0, 2 or any other value does not.
            boolean exchangeDetailIsReal = isReal == 1;
            // Points go out as plain decimal text; for example, integral 150 becomes "150".
            integralString = ("" + integral);
            exchangeStatus = StringUtil.getExchangeStatus(shippingStatus);
            createTimeString = StringUtil.formatTime2(createTime);
            if ((dirtyFlags & 0x3L) != 0) {
                if (exchangeDetailIsReal) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // real goods hide these sections
            realVisibility = ((exchangeDetailIsReal) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both sections share one visibility value, so they always appear or hide together.
            this.realInfoLayout.setVisibility(realVisibility);
            this.realDetailLayout.setVisibility(realVisibility);
            TextViewBindingAdapter.setText(this.addressText, address);
            TextViewBindingAdapter.setText(this.createTimeText, createTimeString);
            TextViewBindingAdapter.setText(this.adminNoteText, adminNote);
            TextViewBindingAdapter.setText(this.goodsNameText, goodsName);
            TextViewBindingAdapter.setText(this.integralText, integralString);
            TextViewBindingAdapter.setText(this.mobileText, mobile);
            TextViewBindingAdapter.setText(this.orderIdText, orderId);
            TextViewBindingAdapter.setText(this.statusText, exchangeStatus);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
