/*
 * Binds an invite reward card from a GiftBean: ImageUtil loads the gift icon URL into an
 * RCImageView, and the title goes into a text view. setGift stores the bean, raises bit 0x1 and
 * schedules a rebind, while invalidateAll raises 0x2. executeBindings reads the bean once when
 * either bit is set and then writes both views. The money views and the reward layout are left for
 * callers to fill through their public fields.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemInviteRewardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        // Only the reward layout and the money views are mapped by id, at slots 3 to 5; the root,
        // icon and title at slots 0 to 2 are found through their binding tags, which is why their
        // tags are cleared below.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.item_reward_ll, 3);
        viewIds.put(R.id.item_reward_tv_money_signal, 4);
        viewIds.put(R.id.item_reward_tv_money, 5);
    }

    private long dirtyFlags = -1L;
    @NonNull
    public final RCImageView ivGiftIcon;
    @Nullable
    private GiftBean gift;
    @NonNull
    public final LinearLayout rewardLayout;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvMoneySignal;
    @NonNull
    public final TextView tvTitle;

    public ItemInviteRewardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object obj[] = mapBindings(bindingComponent, root, 6, includes, viewIds);
        ivGiftIcon = (RCImageView) obj[1];
        ivGiftIcon.setTag(null);
        rewardLayout = (LinearLayout) obj[3];
        tvMoney = (TextView) obj[5];
        tvMoneySignal = (TextView) obj[4];
        tvTitle = (TextView) obj[2];
        tvTitle.setTag(null);
        rootLayout = (ConstraintLayout) obj[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit; together with 0x1 for the gift it forms the 0x3 mask.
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
        // 25 is the generated id for the gift variable; any other id returns false.
        if (25 == variableId) {
            setGift((GiftBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGift(@Nullable GiftBean gift) {
        this.gift = gift;
        synchronized (this) {
            // Raised under the lock that executeBindings uses to take and clear the flags.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A single local copy keeps the reads consistent if setGift is called during the pass.
        com.quasanex.game.bean.GiftBean gift = this.gift;
        java.lang.String giftGetTitle = null;
        java.lang.String giftGetGiftIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null gift leaves both strings null, so the title is cleared and loadGlideImage
                // receives a null URL.
                if (gift != null) {
                    // read gift.giftIcon
                    giftGetGiftIcon = gift.getGiftIcon();
                    // read gift.title
                    giftGetTitle = gift.getTitle();
                }
        }
        // For example, flags of 0x2 from the constructor's invalidateAll pass the 0x3 test, so the
        // first pass writes the views even before any gift is set.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageUtil.loadGlideImage(this.ivGiftIcon, giftGetGiftIcon);
            TextViewBindingAdapter.setText(this.tvTitle, giftGetTitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
