/*
 * Binds a GameBean to the collapsing header of a game detail screen (cover image, name and release
 * line) and hosts three included child bindings: open-server, recharge and subscribe. Bits 0x1,
 * 0x2 and 0x4 record changes reported by the recharge, open-server and subscribe children, 0x8
 * marks a new game and 0x10 a full rebind. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass the call on to all three children, so rebinding this header also
 * refreshes them. The remaining views are only exposed, for callers.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.GameDetailsTitleBarView;
import com.quasanex.game.view.widget.RCImageView;

public class ViewGamedetailCollapsingContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final RCImageView coverImage;
    public final ConstraintLayout infoLayout;
    public final TextView descText;
    public final TextView releaseText;
    @NonNull
    public final ImageView expandIcon;
    @Nullable
    public final ViewGamedetailOpenServerBinding openServerBinding;
    @Nullable
    public final ViewGamedetailRechargeBinding rechargeBinding;
    @Nullable
    public final ViewGamedeailsSubscribeBinding subscribeBinding;
    public final TextView nameText;
    @NonNull
    public final FlowLayout tagFlow;
    @NonNull
    public final RelativeLayout tagLayout;
    @NonNull
    public final GameDetailsTitleBarView titleBarView;
    private final LinearLayout rootLayout;
    public final Toolbar toolbar;
    @Nullable
    private GameBean game;
    private long dirtyFlags = -1;

    static {
        // Sized for 15 slots. The three included layouts sit inside the view at slot 1 and take
        // slots 5, 6 and 7, matched by position across the name, slot and layout arrays, so the
        // three arrays must stay in the same order.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1,
                new String[]{"view_gamedetail_open_server", "view_gamedetail_recharge", "view_gamedeails_subscribe"},
                new int[]{5, 6, 7},
                new int[]{R.layout.view_gamedetail_open_server,
                        R.layout.view_gamedetail_recharge, R.layout.view_gamedeails_subscribe});
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views, which have no expressions, use slots 8 to 14.
        sViewsWithIds.put(R.id.detail_game_info_cl, 8);
        sViewsWithIds.put(R.id.detail_game_info_desc, 9);
        sViewsWithIds.put(R.id.detail_game_tag_rl, 10);
        sViewsWithIds.put(R.id.detail_game_info_tag_expend_ic, 11);
        sViewsWithIds.put(R.id.detail_game_tag_fl, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.details_title_bar_view, 14);
    }

    public ViewGamedetailCollapsingContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of local fields the base class tracks, matching the ids 0 to 2 handled
        // in onFieldChange.
        super(bindingComponent, root, 3);
        // There are 15 slots: the root at 0, rootLayout at 1, the cover, name and release text at
        // 2 to 4, the includes at 5 to 7, and the id-mapped views at 8 to 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[0];
        this.collapsingToolbar.setTag(null);
        this.coverImage = (RCImageView) bindings[2];
        this.coverImage.setTag(null);
        this.infoLayout = (ConstraintLayout) bindings[8];
        this.descText = (TextView) bindings[9];
        this.releaseText = (TextView) bindings[4];
        this.releaseText.setTag(null);
        this.expandIcon = (ImageView) bindings[11];
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.tagFlow = (FlowLayout) bindings[12];
        this.tagLayout = (RelativeLayout) bindings[10];
        this.openServerBinding = (ViewGamedetailOpenServerBinding) bindings[5];
        // Makes this binding the child's container, so a rebind the child requests goes through
        // this binding.
        setContainedBinding(this.openServerBinding);
        this.rechargeBinding = (ViewGamedetailRechargeBinding) bindings[6];
        setContainedBinding(this.rechargeBinding);
        this.titleBarView = (GameDetailsTitleBarView) bindings[14];
        this.subscribeBinding = (ViewGamedeailsSubscribeBinding) bindings[7];
        setContainedBinding(this.subscribeBinding);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x10, then invalidates each child so the next pass rebinds
            // them too.
            dirtyFlags = 0x10L;
        }
        openServerBinding.invalidateAll();
        rechargeBinding.invalidateAll();
        subscribeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked only once this binding's own flags are clear, and the first
        // pending child ends the search.
        if (openServerBinding.hasPendingBindings()) {
            return true;
        }
        if (rechargeBinding.hasPendingBindings()) {
            return true;
        }
        if (subscribeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the variable id of the bound GameBean
        if (16 == variableId) {
            setGame((GameBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGame(@Nullable GameBean game) {
        this.game = game;
        synchronized (this) {
            // ORs in 0x8, which leaves any pending child bits in place.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives each child the same owner, so all four bindings observe under one lifecycle.
        openServerBinding.setLifecycleOwner(lifecycleOwner);
        rechargeBinding.setLifecycleOwner(lifecycleOwner);
        subscribeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow declaration order: 0 is recharge, 1 is open-server and 2
        // is subscribe.
        switch (localFieldId) {
            case 0:
                return onchangeRechargeBinding((ViewGamedetailRechargeBinding) object, fieldId);
            case 1:
                return onchangeOpenServerBinding((ViewGamedetailOpenServerBinding)
                        object, fieldId);
            case 2:
                return onchangeSubscribeBinding((ViewGamedeailsSubscribeBinding)
                        object, fieldId);
        }
        return false;
    }

    private boolean onchangeRechargeBinding(ViewGamedetailRechargeBinding object, int fieldId) {
        // Only field id 0 from the child sets its bit and reports a change, and any other id is
        // ignored; the two handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onchangeOpenServerBinding(ViewGamedetailOpenServerBinding object, int
            fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onchangeSubscribeBinding(ViewGamedeailsSubscribeBinding object, int
            fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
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
        // Reads the game field once, so the whole pass works on one bean.
        com.quasanex.game.bean.GameBean game = this.game;
        java.lang.String gameIcon = null;
        java.lang.String releaseTime = null;
        java.lang.String gameName = null;
        int gameStartTime = 0;

        // Mask 0x18 covers only the game and full-rebind bits, so changes that set only the child
        // bits 0x1 to 0x4 skip this block and leave the header views as they are.
        if ((dirtyFlags & 0x18L) != 0) {
            // With a null bean nothing is read, so the release text becomes 0 followed by the
            // fixed suffix, and the name and icon get null.
            if (game != null) {
                // read game.start_time
                gameStartTime = game.getStart_time();
                // read game.icon
                gameIcon = game.getIcon();
                // read game.gamename
                gameName = game.getGamename();
            }


            // read game.start_time + "首发"
            releaseTime = gameStartTime + "首发";
        }
        // The same mask gates the view writes; for example, a start time of 5 yields a release
        // text of 5 followed by the suffix.
        if ((dirtyFlags & 0x18L) != 0) {
            com.quasanex.game.util.ImageUtil.loadGlideImage(this.coverImage, gameIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.releaseText, releaseTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, gameName);
        }
        // Asks each child to execute its pending bindings on every pass, in open-server, recharge,
        // subscribe order, whatever bits were set here.
        executeBindingsOn(openServerBinding);
        executeBindingsOn(rechargeBinding);
        executeBindingsOn(subscribeBinding);
    }

}
