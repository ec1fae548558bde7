/*
 * Binds one GameDataBean to a selectable game row in a float list: an icon, the game name, a gift
 * type description and a check box. setGameData, or setVariable with id 19, stores the bean and
 * raises bit 0x1, and invalidateAll raises bit 0x2. executeBindings snapshots and clears the bits
 * under the lock and refreshes the three bound views. The check box is found by id only and is the
 * one public view, so its state is not driven by the bean here.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemNewuserFloatGameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the check box is looked up by id, in slot 4. Slots 0 to 3 hold the root, the icon
        // and the two text views, so mapBindings is given 5 slots.
        sViewsWithIds.put(R.id.item_newuser_float_game_ckb, 4);
    }
    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RCImageView iconView;
    @NonNull
    private final TextView gameNameView;
    @NonNull
    private final TextView giftTypeDescView;
    // variables
    @Nullable
    private GameDataBean gameData;

    public ItemNewuserFloatGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The check box keeps its tag. The icon and the two text views are private and have their
        // tags cleared, so their content comes only from the bound bean.
        this.checkBox = (CheckBox) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (RCImageView) bindings[1];
        this.iconView.setTag(null);
        this.gameNameView = (TextView) bindings[2];
        this.gameNameView.setTag(null);
        this.giftTypeDescView = (TextView) bindings[3];
        this.giftTypeDescView.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value with 0x2, so the first pass writes nulls to the
        // icon and both texts before any bean arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 alone forces the next pass to rebind everything, because it lies inside
                // the 0x3 mask.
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
        // This layout accepts variable id 19 rather than 18; any other id returns false.
        if (19 == variableId) {
            setGameData((GameDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGameData(@Nullable GameDataBean gameData) {
        // The field is assigned first, so the pass triggered by bit 0x1 reads this bean. Property
        // 19 is then notified and a rebind requested.
        this.gameData = gameData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so a change made while binding raises a
            // new bit instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameDataBean gameData = this.gameData;
        java.lang.String gameDataGamename = null;
        java.lang.String gameDataGiftTypeDesc = null;
        java.lang.String gameDataIcon = null;

        // Either bit 0x1 or bit 0x2 selects the full read of gamename, giftTypeDesc and icon.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null gameData passes null to ImageUtil.loadGlideImage and to both text views.
                if (gameData != null) {
                    // read gameData.gamename
                    gameDataGamename = gameData.getGamename();
                    // read gameData.giftTypeDesc
                    gameDataGiftTypeDesc = gameData.getGiftTypeDesc();
                    // read gameData.icon
                    gameDataIcon = gameData.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon goes through ImageUtil.loadGlideImage, and the name and gift type
            // description are set as plain text.
            ImageUtil.loadGlideImage(this.iconView, gameDataIcon);
            TextViewBindingAdapter.setText(this.gameNameView, gameDataGamename);
            TextViewBindingAdapter.setText(this.giftTypeDescView, gameDataGiftTypeDesc);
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
