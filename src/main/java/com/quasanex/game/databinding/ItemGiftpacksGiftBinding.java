/*
 * Binds one gift bean to a gift row. setGift stores it, raises bit 0 and requests a rebind, and
 * the next pass writes the gift's title and content to their texts. The code text and the claim
 * button are exposed as typed views for the caller to set up, the button as the app's
 * GiftGetButton. A null gift clears the flag without writing any view, so the row keeps its
 * earlier texts until a non-null gift is set.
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
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.view.widget.GiftGetButton;

/**
 * One gift of a game in the gift-pack zone: title and content bound through setGift, the code and the claim button.
 */
public class ItemGiftpacksGiftBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 5 in all.
        viewIds.put(R.id.item_giftpacks_gift_title, 1);
        viewIds.put(R.id.item_giftpacks_gift_content, 2);
        viewIds.put(R.id.item_giftpacks_gift_code, 3);
        viewIds.put(R.id.item_giftpacks_gift_get, 4);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView giftCodeText;
    @NonNull
    public final GiftGetButton getButton;
    @Nullable
    private GiftBean gift;
    /**
     * Every bit is set until the constructor's invalidateAll leaves 1.
     */
    private long dirtyFlags = -1L;

    public ItemGiftpacksGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        // Slot 0's layout tag is cleared; setRootTag then stores this binding on the root view.
        this.rootView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.contentText = (TextView) bindings[2];
        this.giftCodeText = (TextView) bindings[3];
        // Cast to the custom button class, so the layout must declare that class at this id.
        this.getButton = (GiftGetButton) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // The setters below are called directly; no variable ids are generated for this layout.
        return false;
    }

    public void setGift(@Nullable GiftBean gift) {
        // Stored before the flag is raised, so the pass reading the flag sees this gift.
        this.gift = gift;
        synchronized (this) {
            // The OR keeps an earlier invalidation; several calls before a frame coalesce into one
            // pass with the last gift.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock; a setGift during the pass sets the bit again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copy, so both getters read the gift the null check saw.
        GiftBean gift = this.gift;
        // Flags of 1 with a gift write title and content; flags of 0 or a null gift write nothing.
        if ((dirtyFlags & 0x1L) != 0 && gift != null) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, gift.getTitle());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, gift.getContent());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were given to the superclass, so there is nothing to react to.
        return false;
    }
}
