/*
 * Gives typed access to a sign-in gift item laid out in a ConstraintLayout: an icon, three
 * TextViews, a tips LinearLayout, a frame and five line views. The constructor collects twelve
 * views through mapBindings, using the root's binding tag for slot 0 and the static id table for
 * slots 1 to 11, and queues a pass with invalidateAll. A GiftBean can be stored through
 * setGiftBean or setVariable with id 26, but executeBindings only clears the dirty flags, so the
 * views' content comes from callers.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GiftBean;

public class ItemTaskSigninGiftBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    public final FrameLayout flLineCenter;
    private GiftBean gift;
    public final ImageView ivGiftIcon;
    public final TextView tvGolds;
    public final LinearLayout layoutTips;
    public final TextView tvTips;
    private long dirtyFlags;
    public final TextView tvTitle;
    public final ConstraintLayout layoutGift;
    public final View lineLeftBottom;
    public final View lineRightBottom;
    public final View lineCenter;
    public final View lineLeftTop;
    public final View lineRightTop;
    
    public ItemTaskSigninGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Twelve slots, and each index below must match the entry for that view's id in the static
        // block; e.g. index 7 is item_gift_signin_day, held as tvTitle.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 12, ItemTaskSigninGiftBinding.includedLayouts, ItemTaskSigninGiftBinding.sparseIntArray);
        this.flLineCenter = (FrameLayout)mapBindings[5];
        this.ivGiftIcon = (ImageView)mapBindings[3];
        this.tvGolds = (TextView)mapBindings[4];
        // Field names differ from ids here: layoutTips is item_gift_pop and tvGolds is
        // item_gift_name.
        this.layoutTips = (LinearLayout)mapBindings[1];
        this.tvTitle = (TextView)mapBindings[7];
        this.tvTips = (TextView)mapBindings[2];
        (this.layoutGift = (ConstraintLayout)mapBindings[0]).setTag(null);
        // These views are found by id, so only the root above had a binding tag to clear.
        this.lineLeftBottom = (View)mapBindings[9];
        this.lineRightBottom = (View)mapBindings[11];
        this.lineCenter = (View)mapBindings[6];
        this.lineLeftTop = (View)mapBindings[8];
        this.lineRightTop = (View)mapBindings[10];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    public void setGiftBean(@Nullable final GiftBean gift) {
        // The reference is only stored: no dirty bit is set and no rebind is requested.
        this.gift = gift;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the next pass clears it.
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
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Ids other than 26 return false.
        if (26 == variableId) {
            this.setGiftBean((GiftBean)variable);
        }
        else {
            b = false;
        }
        return b;
    }
    
    static {
        includedLayouts = null;
        sparseIntArray = new SparseIntArray();
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.item_gift_pop, 1);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.item_gift_tips, 2);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.item_gift_ic, 3);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.item_gift_name, 4);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.fl_line_center, 5);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.v_line_center, 6);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.item_gift_signin_day, 7);
        // The four corner line views take slots 8 to 11, with left before right and top before
        // bottom on each side.
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.v_line_top_left, 8);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.v_line_bottom_left, 9);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.v_line_top_right, 10);
        ItemTaskSigninGiftBinding.sparseIntArray.put(R.id.v_line_bottom_right, 11);
    }
}
