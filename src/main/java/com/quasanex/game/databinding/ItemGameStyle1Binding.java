/*
 * Binds a GameDataBean to a simple game row, loading its icon URL into an RCImageView through
 * ImageUtil.loadGlideImage and its name into a TextView. The constructor resolves the views and
 * marks the binding dirty. setGameData, directly or via setVariable with id 20, sets dirty bit 0x1
 * and requests a rebind. executeBindings reads and clears the flags under synchronized(this) and
 * then writes the icon and the name.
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

public class ItemGameStyle1Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.item_game_desc, 3);
    }
    // views
    @NonNull
    public final TextView gameDescText;
    @NonNull
    public final RCImageView gameIcon;
    @NonNull
    public final TextView gameNameText;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private GameDataBean gameData;

    public ItemGameStyle1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root, the icon, the name and the id-only description view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.gameDescText = (TextView) bindings[3];
        this.gameIcon = (RCImageView) bindings[1];
        this.gameIcon.setTag(null);
        this.gameNameText = (TextView) bindings[2];
        this.gameNameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces one pass so the icon and the name get written even with no bean set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so the flags hold exactly 0x2 after this call.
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
        // Only id 20 is handled; a different type under that id throws at the cast.
        if (20 == variableId) {
            setGameData((GameDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGameData(@Nullable GameDataBean GameData) {
        this.gameData = GameData;
        synchronized(this) {
            // Sets bit 0x1, which the 0x3 mask in executeBindings picks up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
            // The flags are copied and cleared together, so later setter calls are not lost.
            mDirtyFlags = 0;
        }
        String gameDataGamename = null;
        String gameDataIcon = null;
        GameDataBean gameData = this.gameData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null gameData, both the name and the icon URL stay null and are passed on
                // as null.
                if (gameData != null) {
                    // read gameData.gamename
                    gameDataGamename = gameData.getGamename();
                    // read gameData.icon
                    gameDataIcon = gameData.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the icon and the name are written; the description view keeps whatever text it
            // already has.
            ImageUtil.loadGlideImage(this.gameIcon, gameDataIcon);
            TextViewBindingAdapter.setText(this.gameNameText, gameDataGamename);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameData
        flag 1 (0x2L): null
    flag mapping end*/
}
