/*
 * Binds the invite page's fourteen slots and pushes one object, a ShareDetail, into two of its
 * text views. setShareDetail stores the object, sets the single dirty bit and requests a rebind.
 * On the next pass, executeBindings writes the invited-member count and the share total as text,
 * or passes null to both when there is no detail. invalidateAll uses the same bit, so the
 * constructor's first pass also writes both texts from the still-null detail. The remaining views
 * are only exposed as fields for the page to wire up.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quasanex.game.R;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.invite.InviteShareView;
import com.quasanex.game.view.widget.OpenGiftBoxView;

/**
 * The invite page: title bar, rule texts, the gift box and its button, the reward list, the links to my awards and coins, and the share view. setShareDetail shows the invited count and the coins earned.
 */
public class FragmentInviteV2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 14 in all.
        viewIds.put(R.id.invite_title_bar, 1);
        viewIds.put(R.id.ib_back2, 2);
        viewIds.put(R.id.invite_tv_rule1, 3);
        viewIds.put(R.id.invite_tv_reward_rate, 4);
        viewIds.put(R.id.invite_open_giftbox, 5);
        viewIds.put(R.id.invite_open_box_btn, 6);
        viewIds.put(R.id.invite_rv_rewards, 7);
        viewIds.put(R.id.invite_my_reward_ll, 8);
        // Slots 9 and 11 are the two text views that executeBindings writes to.
        viewIds.put(R.id.invite_tv_mem_cnt, 9);
        viewIds.put(R.id.invite_my_coin_ll, 10);
        viewIds.put(R.id.invite_tv_share_total, 11);
        viewIds.put(R.id.invite_share_view, 12);
        viewIds.put(R.id.invite_tv_rule, 13);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageButton ibBack2;
    @NonNull
    public final TextView tvInviteRule1;
    @NonNull
    public final TextView tvRewardRate;
    @NonNull
    public final OpenGiftBoxView openGiftBoxView;
    @NonNull
    public final TextView inviteOpenBoxBtn;
    @NonNull
    public final RecyclerView rvRewards;
    @NonNull
    public final LinearLayout inviteMyRewardLl;
    @NonNull
    public final TextView tvMemCnt;
    @NonNull
    public final LinearLayout inviteMyCoinLl;
    @NonNull
    public final TextView tvShareTotal;
    @NonNull
    public final InviteShareView shareView;
    @NonNull
    public final TextView tvRule;
    @Nullable
    private ShareDetail shareDetail;
    private long dirtyFlags = -1L;

    public FragmentInviteV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it to find slot 0.
        this.rootView.setTag(null);
        this.titleBar = (RelativeLayout) bindings[1];
        this.ibBack2 = (ImageButton) bindings[2];
        this.tvInviteRule1 = (TextView) bindings[3];
        this.tvRewardRate = (TextView) bindings[4];
        this.openGiftBoxView = (OpenGiftBoxView) bindings[5];
        this.inviteOpenBoxBtn = (TextView) bindings[6];
        this.rvRewards = (RecyclerView) bindings[7];
        this.inviteMyRewardLl = (LinearLayout) bindings[8];
        this.tvMemCnt = (TextView) bindings[9];
        this.inviteMyCoinLl = (LinearLayout) bindings[10];
        this.tvShareTotal = (TextView) bindings[11];
        this.shareView = (InviteShareView) bindings[12];
        this.tvRule = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the same bit setShareDetail sets, so a full invalidate rewrites both texts
            // from whatever detail is stored.
            dirtyFlags = 0x1L;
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
        // The setters below are called directly; no variable ids are generated for this layout.
        return false;
    }

    public void setShareDetail(@Nullable ShareDetail shareDetail) {
        // Only the flag update is locked; the field is stored before it.
        this.shareDetail = shareDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Schedules the pass instead of writing the texts now. Call executePendingBindings if the
        // texts must change at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once, so both texts in a pass come from the same object even if
        // setShareDetail runs meanwhile.
        ShareDetail shareDetail = this.shareDetail;
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: a member count of 12 shows "12". With a null detail, null is passed, which
            // leaves the view showing no text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemCnt, shareDetail != null ? Integer.toString(shareDetail.getMem_cnt()) : null);
            // Float.toString gives the decimal form, so a total of 5 shows "5.0" and a total of
            // 2.5 shows "2.5".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShareTotal, shareDetail != null ? Float.toString(shareDetail.getShare_total()) : null);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
