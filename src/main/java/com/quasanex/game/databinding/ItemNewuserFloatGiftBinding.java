/*
 * Binds one GiftBean to a gift card with two panels, one under the quan root and one under the
 * coin root, each showing the same title and content. setGift, or setVariable with id 26, stores
 * the bean and raises bit 0x1, and invalidateAll raises bit 0x2. executeBindings snapshots the
 * flags, reads cost, content, code and title, and builds a code line. It adds local bits 0x4 or
 * 0x8 to choose between an empty string and the code behind a fixed prefix. The buttons, the
 * symbol view and both panel layouts are found by id only, and nothing here writes to them.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.util.StringUtil;

public class ItemNewuserFloatGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Five views are found by id in slots 7 to 11. Slots 0 to 6 hold the root and the six text
        // views that executeBindings fills, so mapBindings is sized to 12.
        sViewsWithIds.put(R.id.item_newuser_float_gift_quan_root, 7);
        sViewsWithIds.put(R.id.item_newuser_float_gift_symbol, 8);
        sViewsWithIds.put(R.id.item_newuser_float_gift_btn, 9);
        sViewsWithIds.put(R.id.item_newuser_float_gift_coin_root, 10);
        sViewsWithIds.put(R.id.item_newuser_float_gift_coin_btn, 11);
    }
    // views
    @NonNull
    public final TextView giftBtnView;
    @NonNull
    public final TextView giftCodeView;
    @NonNull
    public final TextView coinBtnView;
    @NonNull
    public final LinearLayout coinRootLayout;
    @NonNull
    public final TextView quanTitleView;
    @NonNull
    public final TextView costView;
    @NonNull
    public final LinearLayout quanRootLayout;
    @NonNull
    public final TextView symbolView;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView quanContentView;
    @NonNull
    private final TextView coinTitleView;
    @NonNull
    private final TextView coinContentView;
    // variables
    @Nullable
    private GiftBean gift;

    public ItemNewuserFloatGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // Id-only views such as this button keep their tags. Each text view the gift writes into
        // has its tag cleared.
        this.giftBtnView = (TextView) bindings[9];
        this.giftCodeView = (TextView) bindings[5];
        this.giftCodeView.setTag(null);
        this.coinBtnView = (TextView) bindings[11];
        this.coinRootLayout = (LinearLayout) bindings[10];
        this.quanTitleView = (TextView) bindings[2];
        this.quanTitleView.setTag(null);
        this.costView = (TextView) bindings[1];
        this.costView.setTag(null);
        this.quanRootLayout = (LinearLayout) bindings[7];
        this.symbolView = (TextView) bindings[8];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.quanContentView = (TextView) bindings[3];
        this.quanContentView.setTag(null);
        this.coinTitleView = (TextView) bindings[4];
        this.coinTitleView.setTag(null);
        this.coinContentView = (TextView) bindings[6];
        this.coinContentView.setTag(null);
        setRootTag(root);
        // This runs after field initialization and sets the flags to 0x2. The first pass therefore
        // binds a null gift: cost "0" and empty or null strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 26 is accepted, and the object is cast to GiftBean; any other id returns false.
        if (26 == variableId) {
            setGift((GiftBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGift(@Nullable GiftBean gift) {
        // The gift is stored before bit 0x1 is set, so the next executeBindings reads this gift.
        this.gift = gift;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step keeps a concurrent setGift from
            // being wiped out unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        GiftBean gift = this.gift;
        // These are the defaults used for a null gift: cost stays 0, so costView later shows "0",
        // and every string local stays null.
        int giftCost = 0;
        java.lang.String giftContent = null;
        java.lang.String giftGift_code = null;
        boolean giftIsEmptyGiftCode = false;
        java.lang.String giftTitle = null;
        java.lang.String stringValueOfGiftCost = null;
        java.lang.String gift兑换码GiftGift_code2 = null;
        java.lang.String stringUtilIsEmptyGiftCodeGift兑换码GiftGift_code3 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Cost, content, code and title are read together. Everything after this block
                // depends only on these locals, not on the gift again.
                if (gift != null) {
                    // read gift.cost
                    giftCost = gift.getCost();
                    // read gift.content
                    giftContent = gift.getContent();
                    // read gift.gift_code
                    giftGift_code = gift.getGift_code();
                    // read gift.title
                    giftTitle = gift.getTitle();
                }


            // read String.valueOf(gift.cost)
            stringValueOfGiftCost = java.lang.String.valueOf(giftCost);
            // read StringUtil.isEmpty(gift.gift_code)
            giftIsEmptyGiftCode = StringUtil.isEmpty(giftGift_code);
            // Bits 0x4 and 0x8 are added only to the local copy, never to mDirtyFlags, and they
            // record which branch of the code line is needed. Example: gift_code "A1" is not
            // empty, so 0x4 is set and the concatenation below runs.
            if((dirtyFlags & 0x3L) != 0) {
                if(giftIsEmptyGiftCode) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // The concatenation runs only when the code is non-empty, so an empty code never builds
        // the prefixed string. With code "A1" the result is the prefix literal, a space, then A1.
        if ((dirtyFlags & 0x4L) != 0) {
            // read 兑换码 + gift.gift_code
            gift兑换码GiftGift_code2 = "兑换码 " + giftGift_code;
        }

        // This picks "" when StringUtil.isEmpty reports the code empty, and otherwise the prefixed
        // code built above. When the 0x4 branch was skipped, its local is still null but is not
        // the one chosen.
        if ((dirtyFlags & 0x3L) != 0) {
                // read StringUtil.isEmpty(gift.gift_code) ? "" : 兑换码 + gift.gift_code
                stringUtilIsEmptyGiftCodeGift兑换码GiftGift_code3 = ((giftIsEmptyGiftCode) ? (java.lang.String)(java.lang.Object)("") : gift兑换码GiftGift_code2);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Title and content each feed two views, one in each panel, so both panels show the
            // same text. The cost is shown as its decimal string, so a cost of 15 becomes "15".
            TextViewBindingAdapter.setText(this.giftCodeView, stringUtilIsEmptyGiftCodeGift兑换码GiftGift_code3);
            TextViewBindingAdapter.setText(this.quanTitleView, giftTitle);
            TextViewBindingAdapter.setText(this.costView, stringValueOfGiftCost);
            TextViewBindingAdapter.setText(this.quanContentView, giftContent);
            TextViewBindingAdapter.setText(this.coinTitleView, giftTitle);
            TextViewBindingAdapter.setText(this.coinContentView, giftContent);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gift
        flag 1 (0x2L): null
        flag 2 (0x4L): StringUtil.isEmpty(gift.gift_code) is false
        flag 3 (0x8L): StringUtil.isEmpty(gift.gift_code) is true
    flag mapping end*/
}
