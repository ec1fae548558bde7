/*
 * Binds a GiftBean to a task row: the game icon, the game name, and an end-time line built from
 * StringUtil.formatTime5 plus a fixed suffix. The constructor resolves ten views, of which only
 * the root, icon, name and end-time text are written here; the rest are exposed for outside code.
 * setGiftBean sets dirty bit 0x1 and requests a rebind, and executeBindings reads the bean once
 * per pass. mDirtyFlags, guarded by synchronized(this), links the setter and the binding pass.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.GameTaskButton;
import com.quasanex.game.view.widget.RCImageView;

public class ItemGameTaskBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.ll_container, 4);
        viewsWithIds.put(R.id.tv_reward_coin, 5);
        viewsWithIds.put(R.id.ll_btn, 6);
        viewsWithIds.put(R.id.game_task_button, 7);
        viewsWithIds.put(R.id.tv_remaining, 8);
        viewsWithIds.put(R.id.item_task_play_duration, 9);
    }
    // views
    @NonNull
    public final GameTaskButton taskButton;
    @NonNull
    public final TextView playDurationText;
    @NonNull
    public final RCImageView gameIcon;
    @NonNull
    public final LinearLayout btnLayout;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView endTimeText;
    @NonNull
    public final TextView gameNameText;
    @NonNull
    public final TextView remainingText;
    @NonNull
    public final TextView rewardCoinText;
    // variables
    @Nullable
    private GiftBean giftBean;

    public ItemGameTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 slots: the root in 0, the bound icon, name and end-time views in 1–3, and the id-only
        // views in 4–9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds);
        this.taskButton = (GameTaskButton) bindings[7];
        this.playDurationText = (TextView) bindings[9];
        this.gameIcon = (RCImageView) bindings[1];
        this.gameIcon.setTag(null);
        this.btnLayout = (LinearLayout) bindings[6];
        this.containerLayout = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.endTimeText = (TextView) bindings[3];
        this.endTimeText.setTag(null);
        this.gameNameText = (TextView) bindings[2];
        this.gameNameText.setTag(null);
        this.remainingText = (TextView) bindings[8];
        this.rewardCoinText = (TextView) bindings[5];
        setRootTag(root);
        // Runs one pass even without a bean, which already gives endTimeText a value, as traced
        // below.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x2 set.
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
        // Id 25 is the only one accepted; any other id returns false.
        if (25 == variableId) {
            setGiftBean((GiftBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGiftBean(@Nullable GiftBean GiftBean) {
        this.giftBean = GiftBean;
        synchronized(this) {
            // OR keeps a pending invalidate, giving 0x3 if both are set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
            dirtyFlags = mDirtyFlags;
            // Copy and reset happen under one lock, so updates made during the pass trigger a new
            // pass.
            mDirtyFlags = 0;
        }
        // End time is a long here and defaults to 0 when no bean is set.
        long giftBeanEndTime = 0;
        String giftBeanGameName = null;
        String giftBeanGameIcon = null;
        String endTimeTextAndroidStringEndDateStringUtilFormatTime5GiftBeanEndTime = null;
        GiftBean giftBean = this.giftBean;

        // Unlike the name and icon, the end-time text is never null: with a null giftBean it
        // becomes formatTime5(0) followed by the suffix.
        if ((dirtyFlags & 0x3L) != 0) {



                // Only these three getters are read; the views in slots 4–9 get no data from the
                // bean.
                if (giftBean != null) {
                    // read giftBean.game_name
                    giftBeanGameName = giftBean.getGame_name();
                    // read giftBean.end_time
                    giftBeanEndTime = giftBean.getEnd_time();
                    // read giftBean.game_icon
                    giftBeanGameIcon = giftBean.getGame_icon();
                }


                // formatted end time followed by the "deadline" suffix
                endTimeTextAndroidStringEndDateStringUtilFormatTime5GiftBeanEndTime = StringUtil.formatTime5(giftBeanEndTime) + "\u622a\u6b62";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The name and icon may be null, but endTimeText always receives a concatenated
            // string.
            ImageUtil.loadGlideImage(this.gameIcon, giftBeanGameIcon);
            TextViewBindingAdapter.setText(this.endTimeText, endTimeTextAndroidStringEndDateStringUtilFormatTime5GiftBeanEndTime);
            TextViewBindingAdapter.setText(this.gameNameText, giftBeanGameName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): giftBean
        flag 1 (0x2L): null
    flag mapping end*/
}
