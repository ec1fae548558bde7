/*
 * Fills one downloaded-game row from a TasksManagerModel. Five views are bound: the icon, game
 * name, size, status, and progressText, which shows the game type plus a separator. Six further
 * views located by resource id are exposed for callers to manage, including the download view,
 * flow layout, delete button and discount label. setModel marks dirty bit 0x1 and invalidateAll
 * marks bit 0x2. executeBindings clears both under the lock and, if either was set, rereads the
 * model and writes all five views.
 */
package com.quasanex.game.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class ItemRvGameDownloadBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 6 to 11 are assigned by id. These views have no binding expression, so they are
        // not tag-cleared, and they are public so callers can drive them.
        sViewsWithIds.put(R.id.ll_root, 6);
        sViewsWithIds.put(R.id.tv_discount, 7);
        sViewsWithIds.put(R.id.ll_info, 8);
        sViewsWithIds.put(R.id.game_flow_layout, 9);
        sViewsWithIds.put(R.id.game_down_view, 10);
        sViewsWithIds.put(R.id.tv_del, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    public final com.quasanex.game.down.GameDownView2 gameDownView;
    @NonNull
    public final com.quasanex.game.view.widget.FlowLayout flowLayout;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.quasanex.game.view.widget.RCImageView icon;
    @NonNull
    private final android.widget.TextView gameName;
    @NonNull
    private final android.widget.TextView size;
    @NonNull
    public final android.widget.TextView deleteButton;
    @NonNull
    public final android.widget.TextView discount;
    @NonNull
    public final android.widget.TextView status;
    @NonNull
    public final android.widget.TextView progressText;
    // variables
    @Nullable
    private com.quasanex.game.down.TasksManagerModel model;

    public ItemRvGameDownloadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots are used: 0 is the root, 1 to 5 are the icon, name, progressText, size and
        // status views, and 6 to 11 are the id-mapped views above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.gameDownView = (com.quasanex.game.down.GameDownView2) bindings[10];
        this.flowLayout = (com.quasanex.game.view.widget.FlowLayout) bindings[9];
        this.infoLayout = (android.widget.LinearLayout) bindings[8];
        // rootLayout is slot 6, an inner layout, and is a separate view from the outer root in
        // slot 0.
        this.rootLayout = (android.widget.LinearLayout) bindings[6];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (com.quasanex.game.view.widget.RCImageView) bindings[1];
        this.icon.setTag(null);
        this.gameName = (android.widget.TextView) bindings[2];
        this.gameName.setTag(null);
        this.size = (android.widget.TextView) bindings[4];
        this.size.setTag(null);
        this.deleteButton = (android.widget.TextView) bindings[11];
        this.discount = (android.widget.TextView) bindings[7];
        this.status = (android.widget.TextView) bindings[5];
        this.status.setTag(null);
        this.progressText = (android.widget.TextView) bindings[3];
        this.progressText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This drops the all-ones start value to 0x2, which is enough to bind all five
                // views on the first pass.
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
            // This is the same id setModel reports through notifyPropertyChanged. Other ids return
            // false, and a wrong value type throws ClassCastException.
            if (16 == variableId) {
                setModel((com.quasanex.game.down.TasksManagerModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setModel(@Nullable com.quasanex.game.down.TasksManagerModel model) {
        this.model = model;
        synchronized(this) {
            // ORing preserves a pending 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            // Snapshot and reset under one lock, so a model set mid-bind re-marks the binding.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGameStatus = null;
        java.lang.String modelGameIcon = null;
        java.lang.String modelGameType = null;
        java.lang.String modelGameSize = null;
        java.lang.String modelGameName = null;
        com.quasanex.game.down.TasksManagerModel model = this.model;
        java.lang.String modelGameTypeWithSeparator = null;

        // The separator string is rebuilt whenever either bit is set. A type of "RPG" gives "RPG ·
        // ".
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model the four plain strings stay null, and the separator string becomes
            // "null · " through Java concatenation.
            if (model != null) {
                // read model.gameStatus
                modelGameStatus = model.getGameStatus();
                // read model.gameIcon
                modelGameIcon = model.getGameIcon();
                // read model.gameName
                modelGameName = model.getGameName();
                // read model.gameType
                modelGameType = model.getGameType();
                // read model.gameSize
                modelGameSize = model.getGameSize();
            }


            // read (model.gameType + " · ")
            modelGameTypeWithSeparator = (modelGameType + " · ");
        }
        // Only these five views are written. The delete button, discount, flow layout, info and
        // root layouts and the download view are left to callers.
        if ((dirtyFlags & 0x3L) != 0) {

            com.quasanex.game.util.ImageUtil.loadGlideImage(this.icon, modelGameIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, modelGameName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.size, modelGameSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.status, modelGameStatus);
            // progressText receives the game type with the separator, not a progress value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, modelGameTypeWithSeparator);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
