/*
 * Exposes a frame root holding an image view and a text view, so callers can set either one; no
 * layout variables are bound. The constructor maps all three views in one mapBindings pass and
 * marks the binding dirty. invalidateAll sets dirtyFlags, hasPendingBindings reads it and
 * executeBindings clears it, each under the object lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;

/**
 * Rank mark: an icon for the first three places, a number otherwise.
 */
public class ViewRankBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ImageView rankIcon;
    @NonNull
    public final TextView rankText;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rank_icon, 1);
        viewIdMap.put(R.id.rank_text, 2);
    }

    public ViewRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll replaces the value with 1 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        // Length 3 holds the root in slot 0, then rank_icon in slot 1 and rank_text in slot 2, as
        // listed in viewIdMap.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's binding tag once the root has been found.
        this.rootLayout.setTag(null);
        this.rankIcon = (ImageView) bindings[1];
        this.rankText = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes no value and reports true for any id.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings has run after the last invalidateAll.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no bound expressions, so resetting the flags is the only work done.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this returns false for every change.
        return false;
    }
}
