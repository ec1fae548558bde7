/*
 * Binds one GameDataBean to a timeline-style game row: an icon, a name and weekly and daily text.
 * A timeline point image and a GameDownView2 are exposed but only looked up by id. Data flows in
 * one direction: setGameData or setVariable(18) stores the bean and sets bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears those bits under the lock, then
 * reads the bean and writes the four bound views. Nothing here writes to the download view or the
 * timeline point.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemNewgameV3Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Two views are found only by id: the timeline point in slot 5 and the download view in
        // slot 6. That is why mapBindings needs 7 slots, with slots 0 to 4 holding the root and
        // the bound views.
        sViewsWithIds.put(R.id.online_time_line_point, 5);
        sViewsWithIds.put(R.id.game_down_view, 6);
    }
    // views
    @NonNull
    public final GameDownView2 gameDownView;
    @NonNull
    public final RCImageView iconView;
    @NonNull
    public final TextView onlineWeekView;
    @NonNull
    public final TextView onlineDayView;
    @NonNull
    public final TextView gameNameView;
    @NonNull
    public final ImageView timelinePointView;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private GameDataBean gameData;

    public ItemNewgameV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The download view and the timeline point are cast from their id slots but keep their
        // tags. executeBindings never writes to them.
        this.gameDownView = (GameDownView2) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (RCImageView) bindings[3];
        this.iconView.setTag(null);
        this.onlineWeekView = (TextView) bindings[2];
        this.onlineWeekView.setTag(null);
        this.onlineDayView = (TextView) bindings[1];
        this.onlineDayView.setTag(null);
        this.gameNameView = (TextView) bindings[4];
        this.gameNameView.setTag(null);
        this.timelinePointView = (ImageView) bindings[5];
        setRootTag(root);
        // Field initializers have already run here, so the all-ones start value is overwritten
        // with 0x2, and the first pass binds null values to every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 alone marks a full refresh, and the 0x3 mask in executeBindings handles
                // it like a new bean.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means either a pending bean change (0x1) or a pending full refresh
            // (0x2).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 18 is the only one handled; any other id is reported as not set by returning
        // false.
        if (18 == variableId) {
            setGameData((GameDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGameData(@Nullable GameDataBean gameData) {
        // The bean is stored before the flag is raised, so whichever pass sees bit 0x1 also sees
        // this bean.
        this.gameData = gameData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so a setGameData that runs
            // during the pass leaves bit 0x1 set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        GameDataBean gameData = this.gameData;
        java.lang.String gameDataIcon = null;
        java.lang.String gameDataOnlineWeek = null;
        java.lang.String gameDataOnlineDay = null;
        java.lang.String gameDataGamename = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the icon and the three text locals null, and those nulls are
                // what the views receive.
                if (gameData != null) {
                    // read gameData.icon
                    gameDataIcon = gameData.getIcon();
                    // read gameData.onlineWeek
                    gameDataOnlineWeek = gameData.getOnlineWeek();
                    // read gameData.onlineDay
                    gameDataOnlineDay = gameData.getOnlineDay();
                    // read gameData.gamename
                    gameDataGamename = gameData.getGamename();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the icon, the weekly text, the daily text and the name are pushed, each as the
            // raw string taken from the bean.
            ImageUtil.loadImage(this.iconView, gameDataIcon);
            TextViewBindingAdapter.setText(this.onlineWeekView, gameDataOnlineWeek);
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
