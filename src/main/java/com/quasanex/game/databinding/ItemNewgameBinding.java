/*
 * Binds one GameDataBean to a game row: an icon, a name and three text lines, plus a discount
 * TextView that is only looked up by id. The constructor maps the views from the inflated root,
 * clears the tags of the bound ones and calls invalidateAll. setGameData, or setVariable with id
 * 18, stores the bean and sets dirty bit 0x1. executeBindings later takes and clears the bits
 * under the object lock, then pushes the bean's icon and strings into the views. The bean
 * reference and mDirtyFlags are the only mutable state, and mDirtyFlags is always touched under
 * synchronized(this).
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

import com.quasanex.game.R;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemNewgameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the discount view is found by its resource id, and it goes in slot 6. The root and
        // the five bound views fill slots 0 to 5, so mapBindings is asked for 7 slots.
        sViewsWithIds.put(R.id.online_item_tv_discount, 6);
    }
    // views
    @NonNull
    public final RCImageView iconView;
    @NonNull
    public final TextView onlineWeekView;
    @NonNull
    public final TextView discountView;
    @NonNull
    public final TextView singleTagView;
    @NonNull
    public final TextView onlineDayView;
    @NonNull
    public final TextView gameNameView;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private GameDataBean gameData;

    public ItemNewgameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (RCImageView) bindings[3];
        this.iconView.setTag(null);
        this.onlineWeekView = (TextView) bindings[2];
        this.onlineWeekView.setTag(null);
        // The discount view gets no setTag(null), unlike the views the bean writes into, and
        // executeBindings never touches it.
        this.discountView = (TextView) bindings[6];
        this.singleTagView = (TextView) bindings[5];
        this.singleTagView.setTag(null);
        this.onlineDayView = (TextView) bindings[1];
        this.onlineDayView.setTag(null);
        this.gameNameView = (TextView) bindings[4];
        this.gameNameView.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so the all-ones start value of mDirtyFlags is
        // replaced by 0x2. The first executeBindings then fills every view even before a bean is
        // set, passing nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, leaving only bit 0x2 set. executeBindings treats
                // that bit the same as a changed bean because both fall inside its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a change that executeBindings has not yet consumed, including
            // bit 0x1 from setGameData.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is accepted; any other id returns false and the object is ignored. A
        // non-GameDataBean passed with id 18 fails the cast with a ClassCastException.
        if (18 == variableId) {
            setGameData((GameDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGameData(@Nullable GameDataBean gameData) {
        // The field is written before the dirty bit is set, so the pass that sees bit 0x1 reads
        // this bean.
        this.gameData = gameData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies observers of property 18 and then asks for a rebind. The views change only
        // when executeBindings runs, not inside this call.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter called during this
            // pass sets a fresh bit and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameDataBean gameData = this.gameData;
        java.lang.String gameDataIcon = null;
        java.lang.String gameDataOnlineWeek = null;
        java.lang.String gameDataOnlineDay = null;
        java.lang.String gameDataSingleTag = null;
        java.lang.String gameDataGamename = null;

        // Bit 0x1 (new bean) and bit 0x2 (invalidateAll) both pass this mask, so either one leads
        // to a full refresh. With dirtyFlags 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every local stays null, so the image load and all four setText
                // calls receive null.
                if (gameData != null) {
                    // read gameData.icon
                    gameDataIcon = gameData.getIcon();
                    // read gameData.onlineWeek
                    gameDataOnlineWeek = gameData.getOnlineWeek();
                    // read gameData.onlineDay
                    gameDataOnlineDay = gameData.getOnlineDay();
                    // read gameData.single_tag
                    gameDataSingleTag = gameData.getSingle_tag();
                    // read gameData.gamename
                    gameDataGamename = gameData.getGamename();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon string goes through ImageUtil.loadImage. The text views receive the bean's
            // strings as they are, with no formatting.
            ImageUtil.loadImage(this.iconView, gameDataIcon);
            TextViewBindingAdapter.setText(this.onlineWeekView, gameDataOnlineWeek);
            TextViewBindingAdapter.setText(this.singleTagView, gameDataSingleTag);
            TextViewBindingAdapter.setText(this.onlineDayView, gameDataOnlineDay);
            TextViewBindingAdapter.setText(this.gameNameView, gameDataGamename);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameData
        flag 1 (0x2L): null
    flag mapping end*/
}
