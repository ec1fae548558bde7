/*
 * Finds the views of a list row that holds a video player container over a cover image and exposes
 * them publicly for outside code to drive. A url can be handed in through setUrl, or setVariable
 * with id 36, but executeBindings writes nothing to any view. It only clears the dirty flags,
 * which it takes under the lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.VideoPlayerContainer;

public class ItemRvVideoplayerBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // The container takes slot 1 and the cover image slot 2. The ConstraintLayout root is slot
        // 0, which gives the array size of 3.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.video_container, 1);
        viewIds.put(R.id.item_rv_videoplayer_img, 2);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RCImageView playerImage;
    @NonNull
    public final VideoPlayerContainer videoContainer;

    @Nullable
    private String url;

    private long dirtyFlags = -1L;

    public ItemRvVideoplayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playerImage = (RCImageView) bindings[2];
        this.videoContainer = (VideoPlayerContainer) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh bit; nothing in this class sets bit 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false.
        if (36 == variableId) {
            setUrl((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setUrl(@Nullable String url) {
        // Only the field is assigned. No dirty bit, property notification or rebind request
        // follows, so a new url leaves hasPendingBindings as it was.
        this.url = url;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is all a pass does; no view is touched.
            this.dirtyFlags = 0;
        }
    }
    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
