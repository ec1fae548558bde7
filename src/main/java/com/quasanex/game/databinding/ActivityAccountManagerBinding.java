/*
 * Binds the account manager layout to a UserInfoResultBean, showing the nickname, either a masked
 * phone number or a label, and an identity status label. setUserInfo registers the bean for change
 * observation in slot 0, so later property notifications reach onFieldChange and set one bit per
 * field. executeBindings takes the bits, recomputes only the values whose mask is hit, and writes
 * the three text views. Bits 0x1 to 0x8 mark the bean and three of its fields, 0x10 means rebind
 * everything, and 0x20 to 0x100 record which branch each "== 2" test took.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ActivityAccountManagerBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.rl_updateHeadImg, 4);
        viewIdMap.put(R.id.rc_iv_header, 5);
        viewIdMap.put(R.id.ll_updateName, 6);
        viewIdMap.put(R.id.textView3, 7);
        viewIdMap.put(R.id.ll_bind_phone, 8);
        viewIdMap.put(R.id.tv_phone_status, 9);
        viewIdMap.put(R.id.ll_bind_email, 10);
        viewIdMap.put(R.id.tv_email_status, 11);
        viewIdMap.put(R.id.tv_bindEmail, 12);
        viewIdMap.put(R.id.ll_updatePwd, 13);
        viewIdMap.put(R.id.ll_auth, 14);
    }

    @Nullable
    private UserInfoResultBean userInfo;
    @NonNull
    private final NestedScrollView rootScrollView;
    @NonNull
    public final LinearLayout llAuth;
    @NonNull
    public final LinearLayout llBindEmail;
    @NonNull
    public final LinearLayout llBindPhone;
    @NonNull
    public final LinearLayout llUpdateName;
    @NonNull
    public final LinearLayout llUpdatePwd;
    @NonNull
    public final RCImageView rcIvHeader;
    @NonNull
    public final LinearLayout rlUpdateHeadImg;
    @NonNull
    public final TextView tvSectionLabel;
    @NonNull
    public final TextView tvIdentifyStatus;
    @NonNull
    public final TextView tvBindEmail;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvEmailStatus;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final TextView tvPhoneStatus;
    /**
     * Starts at -1 until invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1;

    public ActivityAccountManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observable local fields: one, userInfo in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includes, viewIdMap);
        this.llAuth = (LinearLayout) bindings[14];
        this.llBindEmail = (LinearLayout) bindings[10];
        this.llBindPhone = (LinearLayout) bindings[8];
        this.llUpdateName = (LinearLayout) bindings[6];
        this.llUpdatePwd = (LinearLayout) bindings[13];
        this.rootScrollView = (NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.rcIvHeader = (RCImageView) bindings[5];
        this.rlUpdateHeadImg = (LinearLayout) bindings[4];
        this.tvSectionLabel = (TextView) bindings[7];
        this.tvIdentifyStatus = (TextView) bindings[3];
        this.tvIdentifyStatus.setTag(null);
        this.tvBindEmail = (TextView) bindings[12];
        this.tvPhone = (TextView) bindings[2];
        this.tvPhone.setTag(null);
        this.tvEmailStatus = (TextView) bindings[11];
        this.tvNickname = (TextView) bindings[1];
        this.tvNickname.setTag(null);
        this.tvPhoneStatus = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 appears in all three view masks (0x19, 0x15 and 0x13), so every text view is
            // recomputed and written.
            dirtyFlags = 0x10L;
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
        // variable id of userInfo
        if (82 == variableId) {
            setUserInfo((UserInfoResultBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserInfo(@Nullable UserInfoResultBean userInfo) {
        // Moves change observation in slot 0 to this bean before the field is replaced.
        updateRegistration(0, userInfo);
        this.userInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered object, so any other slot returns false.
                return updateDirtyFlags((UserInfoResultBean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id to its dirty bit and returns true, which leads to a rebind. Ids
     * other than 0, 51, 30 and 31 return false and change nothing. For example, a nickname change
     * (51) sets 0x2, which hits only the 0x13 mask, so only the nickname view is rewritten.
     */
    private boolean updateDirtyFlags(UserInfoResultBean userInfo, int fieldId) {
        // whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // nickname
        else if (fieldId == 51) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        // has_bind_mobile
        else if (fieldId == 30) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        // has_identify
        else if (fieldId == 31) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String userInfosHidetvPhone = null;
        int userInfosHasIdentify = 0;
        int userInfosHasBindMobile = 0;
        String tvIdentifyStatusString = null;
        String userInfosNickname = null;
        String tvPhoneString = null;
        UserInfoResultBean userInfo = this.userInfo;


        // 0x1f means any of: the bean, one of its three fields, or the rebind-everything bit.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 covers the bean, has_identify and the rebind-everything bit. A value of 2
            // selects one fixed label, and any other value selects the other; a null bean reads as
            // 0.
            if ((dirtyFlags & 0x19L) != 0) {
                // read userInfo.has_identify == 2
                userInfosHasIdentify = (userInfo != null) ? userInfo.getHas_identify() : 0;
                if(userInfosHasIdentify==2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                tvIdentifyStatusString = userInfosHasIdentify==2 ? "\u5df2\u8ba4\u8bc1" : "\u672a\u8ba4\u8bc1";
            }
            // For a null bean the nickname stays null, which clears the view.
            if ((dirtyFlags & 0x13L) != 0 && userInfo != null) {
                // read userInfo.nickname
                userInfosNickname = userInfo.getNickname();
            }


            // 0x15 covers the bean, has_bind_mobile and the rebind-everything bit.
            if ((dirtyFlags & 0x15L) != 0) {

                        // read userInfo.has_bind_mobile == 2
                        userInfosHasBindMobile = (userInfo != null) ? userInfo.getHas_bind_mobile() : 0;
                if((dirtyFlags & 0x15L) != 0) {
                    if(userInfosHasBindMobile == 2) {
                            // 0x40 marks bind status 2, the only case that needs the masked
                            // number.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }

        // StringUtil.getHideMobile runs only when this pass took the bound branch.
        if ((dirtyFlags & 0x40L) != 0) {

                    // read StringUtil.getHideMobile(userInfo.mobile)
                    userInfosHidetvPhone = StringUtil.getHideMobile(userInfo != null ? userInfo.getMobile() : null);
        }

            if((dirtyFlags & 0x15L) != 0) {

                    // Status 2 shows the masked mobile, and any other status shows a fixed label.
                    // For example, a null bean reads as 0 and gets the label.
                    tvPhoneString = userInfosHasBindMobile==2 ? userInfosHidetvPhone : "\u672a\u7ed1\u5b9a";
            }
        // Each view is written only when its own mask is hit, so a change to one field leaves the
        // other views untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.tvIdentifyStatus, tvIdentifyStatusString);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.tvPhone, tvPhoneString);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.tvNickname, userInfosNickname);
        }
    }
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): userInfo.nickname
        flag 2 (0x4L): userInfo.has_bind_mobile
        flag 3 (0x8L): userInfo.has_identify
        flag 4 (0x10L): null
        flag 5 (0x20L): userInfo.has_bind_mobile != 2
        flag 6 (0x40L): userInfo.has_bind_mobile == 2
        flag 7 (0x80L): userInfo.has_identify != 2
        flag 8 (0x100L): userInfo.has_identify == 2
    flag mapping end*/
}
