/*
 * Holds the views of a comment thumbs-up control: the root and icon containers, an icon image, a
 * Lottie animation and a count text. No variable is bound, so callers drive the animation and set
 * the count through the fields. executeBindings only clears the dirty flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quasanex.game.R;

public class ItemCommentThumbsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Each child view is found by id, into slots 1 to 4; slot 0 is the root layout.
        viewIds.put(R.id.cl_root_iv, 1);
        viewIds.put(R.id.iv_thumbs_up, 2);
        viewIds.put(R.id.iv_icon, 3);
        viewIds.put(R.id.tv_thumbs_num, 4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout iconRootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LottieAnimationView thumbsUpAnim;
    @NonNull
    public final TextView thumbsNumText;

    // dirty flag
    private long dirtyFlags = -1;

    public ItemCommentThumbsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, so the icon container is at 1, the animation at 2, the icon at 3 and the
        // count at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root is the only view located by its binding tag, so it is the only one whose tag is
        // cleared.
        this.rootLayout.setTag(null);
        this.iconRootLayout = (ConstraintLayout) bindings[1];
        this.iconImage = (ImageView) bindings[3];
        this.thumbsUpAnim = (LottieAnimationView) bindings[2];
        this.thumbsNumText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks a pending refresh; since no view depends on it, it only affects
                // hasPendingBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable exists, so the result is true for any id and nothing changes.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags ends the pass; the views keep whatever the callers set.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
