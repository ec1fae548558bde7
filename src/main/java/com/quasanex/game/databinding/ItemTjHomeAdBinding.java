/*
 * Fills a home ad item from a TjHomeAdBean by reading its AdImage: the image and icon URLs go to
 * two RCImageViews through ImageUtil.loadGlideImage, and the name and description go to two
 * TextViews. All child views are private, so callers reach them only through the root layout.
 * setTjHomeAdBean, or setVariable with id 12, stores the bean, sets bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings rewrites all four views when either bit is
 * set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.bean.AdImage;
import com.quasanex.game.bean.TjHomeAdBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemTjHomeAdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sparseIntArray;
    private final RCImageView iconView;
    private final RCImageView imageView;
    @Nullable
    private TjHomeAdBean tjHomeAd;
    @NonNull
    public final LinearLayout rootLayout;
    private long dirtyFlags;
    private final TextView nameView;
    private final TextView descView;
    
    public ItemTjHomeAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The static id table is null, so all five views are found by binding tag and their tags
        // are cleared below.
        final Object[] mapBindings = mapBindings(bindingComponent, root, 5, ItemTjHomeAdBinding.includedLayouts, ItemTjHomeAdBinding.sparseIntArray);
        (this.rootLayout = (LinearLayout)mapBindings[0]).setTag(null);
        (this.imageView = (RCImageView)mapBindings[1]).setTag(null);
        (this.iconView = (RCImageView)mapBindings[2]).setTag(null);
        (this.nameView = (TextView)mapBindings[3]).setTag(null);
        (this.descView = (TextView)mapBindings[4]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Returns false for any id but 12, leaving the stored bean unchanged.
        if (12 == variableId) {
            this.setTjHomeAdBean((TjHomeAdBean)variable);
        }
        else {
            b = false;
        }
        return b;
    }
    
    public void setTjHomeAdBean(@Nullable final TjHomeAdBean tjHomeAd) {
        this.tjHomeAd = tjHomeAd;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing the flags under the lock lets a setter running during the pass
            // leave its bit for the next one.
            this.dirtyFlags = 0L;
        }
        final TjHomeAdBean tjHomeAd = this.tjHomeAd;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String s = null;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Both the bean and its AdImage may be null; either case leaves all four strings null,
            // and these are still handed to the views below.
            AdImage adImage = null;
            if (tjHomeAd != null) {
                adImage = tjHomeAd.getAdImage();
            }
            if (adImage != null) {
                s2 = adImage.getDesc();
                s = adImage.getIcon();
                s3 = adImage.getImage();
                s4 = adImage.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Applied under the same 0x3 mask; e.g. flags 2 after the constructor give 2 & 3 = 2,
            // so the first pass loads both images.
            ImageUtil.loadGlideImage(this.imageView, s3);
            ImageUtil.loadGlideImage(this.iconView, s);
            TextViewBindingAdapter.setText(this.nameView, s4);
            TextViewBindingAdapter.setText(this.descView, s2);
        }
    }
    
    static {
        includedLayouts = null;
        sparseIntArray = null;
    }
}
