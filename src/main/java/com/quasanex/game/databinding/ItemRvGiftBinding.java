/*
 * Holds references to the seven views of a gift row and a GiftBean slot. setVariable routes id 25
 * to setGift, which only keeps the reference. invalidateAll queues a pass, and the pass only
 * clears the flag, so no view is written from the gift here. The button and progress views are
 * exposed as typed fields for code outside this class.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.view.widget.GiftGetButton;

/**
 * Gift row. The gift is only stored; the binder writes every view from it.
 */
public class ItemRvGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 1, set only by invalidateAll, is the sole flag. setGift never touches it.
     */
    private long dirtyFlags;
    @Nullable
    private GiftBean gift;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView exchangeView;
    @NonNull
    public final TextView giftTypeView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final GiftGetButton giftGetButton;
    @NonNull
    public final ProgressBar progressBarTip;

    static {
        // All six child views are found by id at slots 1 to 6, and the root takes slot 0.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.exchange_view, 1);
        viewIdMap.put(R.id.gift_type_view, 2);
        viewIdMap.put(R.id.title_view, 3);
        viewIdMap.put(R.id.content_view, 4);
        viewIdMap.put(R.id.gift_get_button, 5);
        viewIdMap.put(R.id.progress_bar_tip, 6);
    }

    public ItemRvGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Seven slots; the casts below rely on the layout matching the types in viewIdMap.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.exchangeView = (TextView) bindings[1];
        this.giftTypeView = (TextView) bindings[2];
        this.titleView = (TextView) bindings[3];
        this.contentView = (TextView) bindings[4];
        this.giftGetButton = (GiftGetButton) bindings[5];
        this.progressBarTip = (ProgressBar) bindings[6];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is accepted, and a value of another type for that id fails at the
        // cast.
        if (25 == variableId) {
            this.setGift((GiftBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGift(@Nullable GiftBean gift) {
        // Only stores the reference. No flag is set and no rebind is requested, so calling this
        // leaves hasPendingBindings unchanged.
        this.gift = gift;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the -1 placeholder from the constructor with bit 1.
            this.dirtyFlags = 1L;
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
        // The only effect of a pass is clearing the flag, so hasPendingBindings reports false
        // afterwards.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
