/*
 * Binds one income record row. An InviteRewardBean set through setInviteReward or setVariable
 * fills three text views with the registered mobile, the game name and a formatted time. Setting
 * the bean raises bit 0x1 and requests a rebind, and invalidateAll raises bit 0x2. executeBindings
 * takes both bits under the lock, reads the bean once and writes the three texts when either bit
 * is set; a null bean clears the mobile and game name and formats a time of zero.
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

import com.quasanex.game.bean.InviteRewardBean;
import com.quasanex.game.util.StringUtil;

public class ItemIncomeRecordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        // No view is mapped by id; mapBindings finds the root and the three text views at slots 0
        // to 3 through their binding tags, which the constructor then clears.
        viewIds = null;
    }

    private long dirtyFlags = -1L;
    @Nullable
    private InviteRewardBean inviteReward;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    private final TextView tvMobile;
    @NonNull
    private final TextView tvGameName;
    @NonNull
    private final TextView tvTime;

    public ItemIncomeRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object obj[] = mapBindings(bindingComponent, root, 4, includes, viewIds);
        rootLayout = (LinearLayout) obj[0];
        rootLayout.setTag(null);
        tvMobile = (TextView) obj[1];
        tvMobile.setTag(null);
        tvGameName = (TextView) obj[2];
        tvGameName.setTag(null);
        tvTime = (TextView) obj[3];
        tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, one above the single variable bit 0x1; both fall
            // inside the 0x3 mask that executeBindings tests.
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
        // 12 is the generated id for the inviteReward variable; any other id is rejected by
        // returning false.
        if (12 == variableId) {
            setInviteReward((InviteRewardBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInviteReward(@Nullable InviteRewardBean inviteReward) {
        this.inviteReward = inviteReward;
        synchronized (this) {
            // The bit is raised under the same lock that executeBindings uses to read and zero the
            // flags, so it cannot fall between that read and that clear.
            dirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for property 12, then schedules a rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long inviteRewardTime = 0;
        java.lang.String inviteRewardGetGameName = null;
        // Copies the field into a local once, so all the reads below come from the same bean even
        // if setInviteReward is called during the pass.
        com.quasanex.game.bean.InviteRewardBean inviteReward = this.inviteReward;
        java.lang.String inviteRewardGetRegMobile = null;
        java.lang.String tvTimeInviteRewardTimeFormatTime3 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both strings stay null and the time stays 0, so tvMobile and
                // tvGameName are cleared while tvTime gets formatTime3(0).
                if (inviteReward != null) {
                    // read inviteReward.time
                    inviteRewardTime = inviteReward.getTime();
                    // read inviteReward.gameName
                    inviteRewardGetGameName = inviteReward.getGame_name();
                    // read inviteReward.regMobile
                    inviteRewardGetRegMobile = inviteReward.getReg_mobile();
                }


                // read StringUtil.formatTime3(inviteReward.time)
                tvTimeInviteRewardTimeFormatTime3 = StringUtil.formatTime3(inviteRewardTime);
        }
        // For example, flags 0x1 after setInviteReward or 0x2 after invalidateAll both pass this
        // test, while 0 from a rebind with nothing pending writes nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvMobile, inviteRewardGetRegMobile);
            TextViewBindingAdapter.setText(this.tvGameName, inviteRewardGetGameName);
            TextViewBindingAdapter.setText(this.tvTime, tvTimeInviteRewardTimeFormatTime3);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
