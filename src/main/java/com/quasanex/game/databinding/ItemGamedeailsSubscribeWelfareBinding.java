/*
 * Shows a welfare gift from a GiftBean as an icon plus a line of text. The giftIcon URL is loaded
 * into a plain ImageView through ImageUtil.loadGlideImage, and giftText is written into a
 * TextView. setGiftBean, or setVariable with id 26, stores the bean, sets dirty bit 0x1 and
 * requests a rebind. executeBindings reads both values in one locked-snapshot pass.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.util.ImageUtil;

public class ItemGamedeailsSubscribeWelfareBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final ImageView giftIcon;
    @NonNull
    public final TextView giftText;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private GiftBean giftBean;

    public ItemGamedeailsSubscribeWelfareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, the icon and the text; each cast expects that exact view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.giftIcon = (ImageView) bindings[1];
        this.giftIcon.setTag(null);
        this.giftText = (TextView) bindings[2];
        this.giftText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // setRootTag attaches this binding to the root view, and invalidateAll then schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x2, replacing the all-ones value from the field initializer.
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
        // Id 26 is the only id accepted; a non-GiftBean value under it throws at the cast.
        if (26 == variableId) {
            setGiftBean((GiftBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGiftBean(@Nullable GiftBean GiftBean) {
        this.giftBean = GiftBean;
        synchronized(this) {
            // ORing in 0x1 keeps any pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a change made during the pass
            // is kept for the next one.
            mDirtyFlags = 0;
        }
        String giftBeanGiftText = null;
        String giftBeanGiftIcon = null;
        GiftBean giftBean = this.giftBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // Only giftText and giftIcon are read; with a null bean both stay null.
                if (giftBean != null) {
                    // read giftBean.giftText
                    giftBeanGiftText = giftBean.getGiftText();
                    // read giftBean.giftIcon
                    giftBeanGiftIcon = giftBean.getGiftIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon view here is a plain ImageView rather than an RCImageView, and it gets null
            // when no bean is set.
            ImageUtil.loadGlideImage(this.giftIcon, giftBeanGiftIcon);
            TextViewBindingAdapter.setText(this.giftText, giftBeanGiftText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): giftBean
        flag 1 (0x2L): null
    flag mapping end*/
}
