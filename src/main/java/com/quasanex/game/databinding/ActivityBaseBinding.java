/*
 * Wraps the inflated base layout so callers reach its title bar, content container and floating
 * back view through typed fields instead of findViewById lookups. The constructor finds every view
 * in one mapBindings pass and then marks the binding dirty. No data is bound, so each later rebind
 * only clears the dirty flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.floating.FloatingBackSdkView;

/**
 * Binds the base activity layout: a root frame holding a title bar, a content container, a frame
 * for the child pages that MainActivity opens and, over them, a floating back view. No variables are bound.
 */
public class ActivityBaseBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();  // 保存布局中视图的id
    static {
        // Each id gets its own slot, 1 to 7, in the bindings array. Slot 0 is kept for the root,
        // so the array size passed to mapBindings must be 8.
        viewIdMap.put(R.id.ll_root, 1);
        viewIdMap.put(R.id.rl_title, 2);
        viewIdMap.put(R.id.ib_back, 3);
        viewIdMap.put(R.id.tv_title, 4);
        viewIdMap.put(R.id.tv_right, 5);
        viewIdMap.put(R.id.container, 6);
        viewIdMap.put(R.id.float_back_sdk_view, 7);

    }
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FloatingBackSdkView floatBackSdkView;

    /**
     * Starts at -1, which sets every bit, so the binding counts as pending from construction until
     * the first executeBindings clears it.
     */
    private long dirtyFlags = -1;  // 用于标注脏布局

    public ActivityBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Views are found by the ids in viewIdMap, and the root lands in slot 0. Each cast below
        // must match the view's type in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
        this.container = (RelativeLayout) bindings[6];
        this.floatBackSdkView = (FloatingBackSdkView) bindings[7];
        this.backButton = (ImageButton) bindings[3];
        this.llRoot = (LinearLayout) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the binding tag left on the root, so the root's tag is free again for app code.
        this.rootFrame.setTag(null);
        this.rlTitle = (RelativeLayout) bindings[2];
        this.rightText = (TextView) bindings[5];
        this.titleText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag this binding uses; requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
