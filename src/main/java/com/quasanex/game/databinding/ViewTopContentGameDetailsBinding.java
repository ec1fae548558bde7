/*
 * Fills header views from a GameBean. The hot image and icon are loaded through
 * ImageUtil.loadGlideImage, and the game name and a size label are set as text. It also holds an
 * included subscribe layout, and forwards invalidation, pending checks and the lifecycle owner to
 * its binding. That binding is run at the end of each executeBindings. Dirty bits are 0x1 for a
 * change reported by the included binding, 0x2 for a new GameBean and 0x4 for invalidateAll. Only
 * 0x2 or 0x4 refresh this layout's own views.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.MarqueeView;
import com.quasanex.game.view.widget.RCImageView;

public class ViewTopContentGameDetailsBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The total number of slots is 29. The include below says that the view in slot 1,
        // headerLayout, contains the subscribe layout, whose binding goes into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, 
            new String[] {"view_gamedeails_subscribe"},
            new int[] {6},
            new int[] {R.layout.view_gamedeails_subscribe});
        // Views found by id take slots 7 to 28. Slots 0 to 5 hold the views found without an id
        // entry, whose tags are cleared in the constructor, and slot 6 holds the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 7);
        sViewsWithIds.put(R.id.ll_game, 8);
        sViewsWithIds.put(R.id.tv_zekou, 9);
        sViewsWithIds.put(R.id.ll_size, 10);
        sViewsWithIds.put(R.id.tv_down_cnt, 11);
        sViewsWithIds.put(R.id.game_flow_layout, 12);
        sViewsWithIds.put(R.id.ll_activity, 13);
        sViewsWithIds.put(R.id.marquee_activity, 14);
        sViewsWithIds.put(R.id.iv_activity, 15);
        sViewsWithIds.put(R.id.ll_activity_line, 16);
        sViewsWithIds.put(R.id.ll_vip, 17);
        sViewsWithIds.put(R.id.tv_vip, 18);
        sViewsWithIds.put(R.id.line_vip, 19);
        sViewsWithIds.put(R.id.ll_server_title, 20);
        sViewsWithIds.put(R.id.ll_server_line, 21);
        sViewsWithIds.put(R.id.ll_server_divider, 22);
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.ll_top, 24);
        sViewsWithIds.put(R.id.iv_top_back, 25);
        sViewsWithIds.put(R.id.tv_title, 26);
        sViewsWithIds.put(R.id.iv_download, 27);
        sViewsWithIds.put(R.id.iv_share, 28);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.ImageView activityImage;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final com.quasanex.game.view.widget.FlowLayout gameFlowLayout;
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    public final android.widget.ImageView hotImage;
    @NonNull
    public final android.widget.ImageView downloadImage;
    @NonNull
    public final com.quasanex.game.view.widget.MarqueeView activityMarquee;
    @NonNull
    public final RCImageView icon;
    @NonNull
    public final android.widget.ImageView shareImage;
    @NonNull
    public final android.widget.ImageView topBackImage;
    @NonNull
    public final TextView downCountText;
    @NonNull
    public final android.widget.TextView gameNameText;
    @NonNull
    public final android.widget.TextView sizeText;
    @NonNull
    public final android.widget.LinearLayout activityLayout;
    @NonNull
    public final View activityLine;
    @NonNull
    public final android.widget.LinearLayout gameLayout;
    @NonNull
    public final View serverDivider;
    @NonNull
    public final android.widget.LinearLayout serverLine;
    @NonNull
    public final android.widget.LinearLayout serverTitleLayout;
    @NonNull
    public final android.widget.LinearLayout sizeLayout;
    @NonNull
    public final android.widget.LinearLayout topLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final android.widget.TextView discountText;
    @NonNull
    public final View vipLine;
    @NonNull
    public final android.widget.LinearLayout vipLayout;
    @NonNull
    public final android.widget.TextView vipText;
    @Nullable
    public final ViewGamedeailsSubscribeBinding subscribeBinding;
    // variables
    @Nullable
    private GameBean mGameBean;
    
    public ViewTopContentGameDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the super class there is one observed field slot, which onFieldChange
        // handles as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[0];
        this.collapsingToolbar.setTag(null);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[7];
        this.gameFlowLayout = (FlowLayout) bindings[12];
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        // Slot 6 holds the binding object of the included layout, not a View.
        this.subscribeBinding = (ViewGamedeailsSubscribeBinding) bindings[6];
        this.activityImage = (android.widget.ImageView) bindings[15];
        this.activityLayout = (android.widget.LinearLayout) bindings[13];
        this.activityLine = (View) bindings[16];
        this.activityMarquee = (MarqueeView) bindings[14];
        this.downCountText = (TextView) bindings[11];
        this.downloadImage = (android.widget.ImageView) bindings[27];
        this.gameLayout = (android.widget.LinearLayout) bindings[8];
        this.gameNameText = (android.widget.TextView) bindings[4];
        this.gameNameText.setTag(null);
        this.hotImage = (android.widget.ImageView) bindings[2];
        this.hotImage.setTag(null);
        this.icon = (RCImageView) bindings[3];
        this.icon.setTag(null);
        this.serverDivider = (View) bindings[22];
        this.serverLine = (android.widget.LinearLayout) bindings[21];
        this.serverTitleLayout = (android.widget.LinearLayout) bindings[20];
        this.shareImage = (android.widget.ImageView) bindings[28];
        this.sizeLayout = (android.widget.LinearLayout) bindings[10];
        this.sizeText = (android.widget.TextView) bindings[5];
        this.sizeText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[26];
        this.toolbar = (Toolbar) bindings[23];
        this.discountText = (TextView) bindings[9];
        this.topBackImage = (android.widget.ImageView) bindings[25];
        this.topLayout = (android.widget.LinearLayout) bindings[24];
        this.vipLayout = (android.widget.LinearLayout) bindings[17];
        this.vipLine = (View) bindings[19];
        this.vipText = (android.widget.TextView) bindings[18];
        // Links the included binding to this one, so a rebind it requests is routed through this
        // binding.
        setContainedBinding(this.subscribeBinding);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets 0x4, which the 0x6 mask in executeBindings catches. It also invalidates the
            // included binding, so both layouts refresh on the next pass.
            mDirtyFlags = 0x4L;
        }
        subscribeBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as well, because it runs only when this
        // executeBindings calls it.
        if (subscribeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 16 is accepted. Other ids return false and leave mGameBean unchanged.
        if (16 == variableId) {
            setGameBean((GameBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setGameBean(@Nullable GameBean GameBean) {
        this.mGameBean = GameBean;
        synchronized(this) {
            // Bit 0x2 marks a new GameBean, and OR keeps any 0x1 or 0x4 already pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included layout follows the same lifecycle as this
        // one.
        subscribeBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 is the included subscribe binding, and other ids fall through to
                // false.
                return onSubscribeChanged((ViewGamedeailsSubscribeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSubscribeChanged(ViewGamedeailsSubscribeBinding Subscribe, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets 0x1 and returns true, which makes the super class request a rebind.
            // Because 0x1 lies outside the 0x6 mask, that pass refreshes only the included
            // binding.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String gamebeanHotImage = null;
        String gamebeanIcon = null;
        String gamebeanSize = null;
        String gamebeanGamename = null;
        String sizeLabel = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameBean gameBean = mGameBean;
        // The 0x6 mask covers a new GameBean (0x2) and invalidateAll (0x4). Example: flags 0x5
        // give 0x5 & 0x6 = 4, so the values are read again. A null bean leaves the image, icon and
        // name values null, and those nulls are still passed on below.
        if ((dirtyFlags & 0x6L) != 0) {
            if (gameBean != null) {
                // read gameBean.hotImage
                gamebeanHotImage = gameBean.getHot_image();
                // read gameBean.icon
                gamebeanIcon = gameBean.getIcon();
                // read gameBean.size
                gamebeanSize = gameBean.getSize();
                // read gameBean.gamename
                gamebeanGamename = gameBean.getGamename();
            }
            // Example: a size of "120MB" gives the label "120MB | ".
            sizeLabel = (gamebeanSize) + (" | ");
        }
        // This uses the same mask as the read above, so the views are written only in the passes
        // that just computed their values.
        if ((dirtyFlags & 0x6L) != 0) {
            com.quasanex.game.util.ImageUtil.loadGlideImage(this.hotImage, gamebeanHotImage);
            com.quasanex.game.util.ImageUtil.loadGlideImage(this.icon, gamebeanIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gameNameText, gamebeanGamename);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, sizeLabel);
        }
        // Runs after this layout's own views, so the included layout is updated in the same pass,
        // even when only 0x1 was set.
        executeBindingsOn(subscribeBinding);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
