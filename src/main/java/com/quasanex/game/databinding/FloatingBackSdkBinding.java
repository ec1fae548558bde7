/*
 * Wraps the views of a floating back button layout: a game icon and a text button inside a
 * LinearLayout root, which is public here. The constructor resolves the three views through
 * mapBindings, stores them and calls invalidateAll. No expression binds data, so the icon image
 * and button text are set from outside. mDirtyFlags, under synchronized(this), links
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RCImageView;

public class FloatingBackSdkBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final TextView button;
    @NonNull
    public final RCImageView gameIcon;
    @NonNull
    public final LinearLayout rootLayout;
    static {
        // The icon goes to slot 1 and the button to slot 2; slot 0 is reserved for the root.
        viewIdMap.put(R.id.back_sdk_game_icon, 1);
        viewIdMap.put(R.id.back_sdk_btn, 2);
    }

    public FloatingBackSdkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.button = (TextView) bindings[2];
        this.gameIcon = (RCImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's binding tag is cleared after lookup, and setRootTag then marks the root with
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only defined flag, so it stands for a full rebind.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes later hasPendingBindings calls return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
