/*
 * Binds a nullable image URL to a rounded cover image through ImageUtil.loadRoundImage. It also
 * maps a player view, a VideoPlayView and a loading label, which carry no bound data. setImageUrl
 * stores the URL, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings clears the flags under the lock and reloads the cover when either bit is set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.NGVideoPlayerImplView;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.VideoPlayView;

public class ViewVideoPlayContainerBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 4 come from these ids. Slot 0 is the root, and slot 1 is the cover image,
        // found without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_rv_videoplayer_texture_view, 2);
        sViewsWithIds.put(R.id.video_view, 3);
        sViewsWithIds.put(R.id.tv_video_loading, 4);
    }
    // views
    @NonNull
    public final RCImageView coverImage;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final NGVideoPlayerImplView playerView;
    @NonNull
    public final VideoPlayView videoView;
    // variables
    @Nullable
    private String mImageUrl;
    
    public ViewVideoPlayContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 5 covers slots 0 to 4. Only the views in slots 0 and 1 have their tags
        // cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.coverImage = (RCImageView) bindings[1];
        this.coverImage.setTag(null);
        this.loadingText = (TextView) bindings[4];
        this.playerView = (NGVideoPlayerImplView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoView = (VideoPlayView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 replaces the all-ones start value, and the 0x3 mask still picks it up
            // on the first pass.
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
        // Only variable id 36 is accepted. Other ids return false, and a value that is not a
        // String makes the cast throw.
        if (36 == variableId) {
            setImageUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setImageUrl(@Nullable String imageUrl) {
        this.mImageUrl = imageUrl;
        synchronized(this) {
            // OR keeps any pending 0x2, so an invalidateAll followed by setImageUrl gives flags
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String imageUrl = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The URL is read after the flags are cleared, so a value set during the pass is picked up
        // now and flagged again for the next one.
        imageUrl = mImageUrl;
        // Example: flags 0x1 & 0x3 = 1, so the cover is reloaded. A null URL is passed to
        // loadRoundImage unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            com.quasanex.game.util.ImageUtil.loadRoundImage(this.coverImage, imageUrl);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
