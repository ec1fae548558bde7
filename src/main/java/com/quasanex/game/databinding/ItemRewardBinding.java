/*
 * Holds the views of one reward row and fills them from a GiftBean. The constructor picks the
 * icon, title and content views out of the binding slots, then marks everything dirty and asks for
 * a rebind. setGift, reached directly or through setVariable, stores the bean and sets dirty bit
 * 0x1, while invalidateAll sets bit 0x2. executeBindings runs on the base class's later pass.
 * Under the object lock it takes and clears those bits, and if either was set it copies the bean's
 * icon, title and content into the three views.
 */
package com.quasanex.game.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemRewardBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final com.quasanex.game.view.widget.RCImageView icon;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    private final android.widget.LinearLayout root;
    // variables
    @Nullable
    private com.quasanex.game.bean.GiftBean gift;

    public ItemRewardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots are used: index 0 is the root layout, 1 the icon, 2 the title and 3 the
        // content. The casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (com.quasanex.game.view.widget.RCImageView) bindings[1];
        // Clears the tag that mapBindings matched to find this view. Each bound view below gets
        // the same treatment.
        this.icon.setTag(null);
        this.content = (android.widget.TextView) bindings[3];
        this.content.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The field starts as all ones, so after the constructor
                // only 0x2 is left, which still passes the 0x3 test in executeBindings and binds
                // every view once.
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
            // Only the id that setGift also reports to notifyPropertyChanged is accepted. Any
            // other id returns false and changes nothing, and a non-GiftBean value throws
            // ClassCastException at the cast.
            if (25 == variableId) {
                setGift((com.quasanex.game.bean.GiftBean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setGift(@Nullable com.quasanex.game.bean.GiftBean gift) {
        this.gift = gift;
        synchronized(this) {
            // OR keeps a pending full invalidation, so both bits together give 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
            // Snapshot and clear happen under the lock. A setter that runs after this point sets
            // its bit again and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String giftGift = null;
        java.lang.String giftTitle = null;
        java.lang.String giftContent = null;
        com.quasanex.game.bean.GiftBean gift = this.gift;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null gift all three strings stay null. The text views then receive null text
            // and the image loader receives a null source.
            if (gift != null) {
                // read gift.giftIcon
                giftGift = gift.getGiftIcon();
                // read gift.title
                giftTitle = gift.getTitle();
                // read gift.content
                giftContent = gift.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.quasanex.game.util.ImageUtil.loadGlideImage(this.icon, giftGift);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.content, giftContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, giftTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gift
        flag 1 (0x2L): null
    flag mapping end*/
}
