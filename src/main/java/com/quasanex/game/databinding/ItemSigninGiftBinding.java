/*
 * Binds a sign-in gift cell. setGift stores the bean, raises bit 1 and requests a rebind. When bit
 * 1 or the invalidateAll bit 2 is set, executeBindings loads the gift's icon into the icon view.
 * The other icon, the local layout and the name text are located by id and not written here.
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
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.util.ImageUtil;

public class ItemSigninGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private GiftBean gift;
    @NonNull
    public final ImageView ivIc;
    @NonNull
    public final ImageView ivGiftIcon;
    @NonNull
    public final LinearLayout llLocal;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final LinearLayout root;

    static {
        viewIdMap = new SparseIntArray();
        // These three views lack binding expressions and are mapped by id to slots 2 to 4; the
        // gift icon in slot 1 is found by its layout tag.
        viewIdMap.put(R.id.item_gift_ll_local, 2);
        viewIdMap.put(R.id.item_gift_ic, 3);
        viewIdMap.put(R.id.item_gift_name, 4);
    }

    public ItemSigninGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.ivIc = (ImageView) bindings[3];
        this.ivGiftIcon = (ImageView) bindings[1];
        // The gift icon and the root are the only views whose lookup tags are cleared; ivIc,
        // llLocal and tvName were found by id.
        this.ivGiftIcon.setTag(null);
        this.llLocal = (LinearLayout) bindings[2];
        this.tvName = (TextView) bindings[4];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the gift id is accepted; other ids return false, and a value of another type fails
        // the cast.
        if (26 == variableId) {
            this.setGift((GiftBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGift(@Nullable GiftBean Gift) {
        // Assigned outside the lock; the dirty bit is set inside it, so a concurrent
        // executeBindings reset cannot drop it.
        this.gift = Gift;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String giftGiftIcon = null;
        GiftBean gift = this.gift;
        // A null gift leaves the icon path null, and that null is still passed to loadGlideImage
        // in this pass.
        if ((dirtyFlags & 3L) != 0L && gift != null) {
            giftGiftIcon = gift.getGiftIcon();
        }

        if ((dirtyFlags & 3L) != 0L) {
            ImageUtil.loadGlideImage(this.ivGiftIcon, giftGiftIcon);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
