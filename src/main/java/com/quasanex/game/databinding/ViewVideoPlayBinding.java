/*
 * Maps a ConstraintLayout root and thirteen child views into public fields. The children are a
 * play area, a bottom bar with play/pause, sound and screen icons, two time labels and a
 * VideoProgressBar, and a tip area with a message and cancel and confirm labels. Nothing is bound
 * to them. The dirty flag only records whether a pass is due, and executeBindings clears it
 * without writing to any view, so the fields are driven entirely from outside.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.VideoProgressBar;

public class ViewVideoPlayBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id is given a fixed slot from 1 to 13, and slot 0 is left for the root. That is why
        // mapBindings is called with a size of 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_play_area, 1);
        sViewsWithIds.put(R.id.iv_fullscreen_back, 2);
        sViewsWithIds.put(R.id.iv_play_pause, 3);
        sViewsWithIds.put(R.id.cl_bottom, 4);
        sViewsWithIds.put(R.id.iv_sound, 5);
        sViewsWithIds.put(R.id.tv_time_left, 6);
        sViewsWithIds.put(R.id.video_progress_bar, 7);
        sViewsWithIds.put(R.id.tv_time_right, 8);
        sViewsWithIds.put(R.id.iv_screen_icon, 9);
        sViewsWithIds.put(R.id.cl_tip_area, 10);
        sViewsWithIds.put(R.id.tv_tip_txt, 11);
        sViewsWithIds.put(R.id.tv_cancel, 12);
        sViewsWithIds.put(R.id.tv_confirm, 13);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.ImageView fullscreenBackImage;
    @NonNull
    public final android.support.constraint.ConstraintLayout playAreaLayout;
    @NonNull
    public final android.widget.ImageView playPauseImage;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView screenIcon;
    @NonNull
    public final android.widget.ImageView soundImage;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final android.widget.TextView confirmText;
    @NonNull
    public final android.support.constraint.ConstraintLayout tipAreaLayout;
    @NonNull
    public final android.widget.TextView timeLeftText;
    @NonNull
    public final android.widget.TextView timeRightText;
    @NonNull
    public final android.widget.TextView tipText;
    @NonNull
    public final VideoProgressBar videoProgressBar;
    
    public ViewVideoPlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array comes back filled in slot order, and each cast below must match the type of
        // the view whose id maps to that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bottomLayout = (android.widget.LinearLayout) bindings[4];
        this.cancelText = (TextView) bindings[12];
        this.confirmText = (android.widget.TextView) bindings[13];
        this.fullscreenBackImage = (android.widget.ImageView) bindings[2];
        this.playAreaLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.playPauseImage = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root is the only view located without an id entry, so it is the only one whose tag
        // is cleared after mapping.
        this.rootLayout.setTag(null);
        this.screenIcon = (android.widget.ImageView) bindings[9];
        this.soundImage = (android.widget.ImageView) bindings[5];
        this.timeLeftText = (android.widget.TextView) bindings[6];
        this.timeRightText = (android.widget.TextView) bindings[8];
        this.tipAreaLayout = (android.support.constraint.ConstraintLayout) bindings[10];
        this.tipText = (android.widget.TextView) bindings[11];
        this.videoProgressBar = (VideoProgressBar) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Writing 0x1 replaces the all-ones initial value. With no variables, this single bit
            // is the only one ever set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, so the all-ones start value does too until the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // No observed fields were declared (the super constructor received 0), so there are no
        // cases to handle.
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only resets the flags under the lock, and that alone makes
            // hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
