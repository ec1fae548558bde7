/*
 * Exposes the views of a task-center dialog layout: a title, content text, a logo, three
 * LinearLayout groups, two counter texts and two text buttons, under a ConstraintLayout root. The
 * constructor asks mapBindings for an 11-slot array, copies each slot into the field of the
 * matching type and calls invalidateAll. No expression sets view content, so all text, visibility
 * and clicks are driven from outside through the public fields. mDirtyFlags, locked on this, is
 * the only state shared between invalidateAll, hasPendingBindings and executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class DialogTaskCenterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ImageView logo;
    @NonNull
    public final LinearLayout giftsLayout;
    @NonNull
    public final LinearLayout goldCoinLayout;
    @NonNull
    public final LinearLayout goldTreasureLayout;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView goldCoin;
    @NonNull
    public final TextView goldTreasure;
    @NonNull
    public final TextView negative;
    @NonNull
    public final TextView positive;
    @NonNull
    public final TextView title;
    static {
        // The slot numbers follow the order of the ids below, not the order of the fields; for
        // example, tv_positive is slot 8 and tv_negative is slot 9.
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.tv_content, 2);
        viewIdMap.put(R.id.ll_gifts, 3);
        viewIdMap.put(R.id.ll_gold_coin, 4);
        viewIdMap.put(R.id.tv_gold_coin, 5);
        viewIdMap.put(R.id.ll_gold_treasure, 6);
        viewIdMap.put(R.id.tv_gold_treasure, 7);
        viewIdMap.put(R.id.tv_positive, 8);
        viewIdMap.put(R.id.tv_negative, 9);
        viewIdMap.put(R.id.iv_logo, 10);
    }

    public DialogTaskCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0 plus the ten ids at 1 through 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewIdMap);
        // Each cast must match the view type declared in the layout for that id; a mismatch throws
        // ClassCastException here, during construction.
        this.logo = (ImageView) bindings[10];
        this.giftsLayout = (LinearLayout) bindings[3];
        this.goldCoinLayout = (LinearLayout) bindings[4];
        this.goldTreasureLayout = (LinearLayout) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.content = (TextView) bindings[2];
        this.goldCoin = (TextView) bindings[5];
        this.goldTreasure = (TextView) bindings[7];
        // negative reads slot 9 and positive reads slot 8, matching the map above; swapping these
        // indices would swap the two buttons.
        this.negative = (TextView) bindings[9];
        this.positive = (TextView) bindings[8];
        this.title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation leaves only the 0x1L bit set, which is the single flag this
                // binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reports true from the moment invalidateAll runs until the next executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The pass ends after clearing the flags, because no view in this layout has an
            // expression to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
