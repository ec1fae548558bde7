/*
 * Holds the views of a floating game-recommend layout: a picture, a subscribe image button and a
 * close image, inside a LinearLayout root. The constructor maps these views once with mapBindings,
 * stores them in fields and calls invalidateAll. Image content and click handling are set from
 * outside through the public fields, since no expression is bound. The dirty flag, guarded by
 * this, is raised by invalidateAll, tested by hasPendingBindings and cleared by executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasanex.game.R;

public class FloatingGameRecommendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView subscribeButton;
    @NonNull
    public final ImageView picture;
    @NonNull
    private final LinearLayout rootLayout;
    static {
        // The picture is slot 1, the subscribe button slot 2 and the close button slot 3, read
        // back by those same indices in the constructor.
        viewIdMap.put(R.id.float_game_recommend_iv_pic, 1);
        viewIdMap.put(R.id.float_game_recommend_btn_subscribe, 2);
        viewIdMap.put(R.id.float_game_recommend_btn_close, 3);
    }

    public FloatingGameRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.closeButton = (ImageView) bindings[3];
        this.subscribeButton = (ImageView) bindings[2];
        this.picture = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only tag-located view, so its tag is the only one cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because the only defined flag means that everything
                // needs rebinding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones initial value.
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
            // The flags are snapshotted and zeroed together, so nothing set between the read and
            // the reset is lost.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
