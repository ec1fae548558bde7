/*
 * Binds one game bean to a gift-pack zone item. setGameData stores the bean, raises bit 0 and
 * requests a rebind, and the next pass loads the game's icon through ImageUtil and sets its name.
 * The gift count, gift list, expand row and the row's count and arrow are only exposed as typed
 * views for the caller to fill. A null bean makes the pass clear the flag without writing any
 * view, so the item keeps whatever it showed before.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quasanex.game.R;
import com.quasanex.game.home.bean.GameDataBean;

/**
 * One game of the gift-pack zone: the game bound through setGameData, its gift count, its gift list and the expand row.
 */
public class ItemGiftpacksBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 8 in all.
        viewIds.put(R.id.item_giftpacks_icon, 1);
        viewIds.put(R.id.item_giftpacks_name, 2);
        viewIds.put(R.id.item_giftpacks_num, 3);
        viewIds.put(R.id.item_giftpacks_rv, 4);
        viewIds.put(R.id.item_giftpacks_expand, 5);
        viewIds.put(R.id.item_giftpacks_expand_count, 6);
        viewIds.put(R.id.item_giftpacks_expand_icon, 7);
    }

    @NonNull
    public final ImageView gameIcon;
    @NonNull
    public final TextView gameNameText;
    @NonNull
    public final TextView giftNumText;
    @NonNull
    public final RecyclerView giftRecyclerView;
    @NonNull
    public final LinearLayout expandButton;
    @NonNull
    public final TextView expandCountText;
    @NonNull
    public final ImageView expandMoreIcon;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private GameDataBean gameData;
    /**
     * Every bit is set until the constructor's invalidateAll makes the value 1.
     */
    private long dirtyFlags = -1L;

    public ItemGiftpacksBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A slot and its cast must match; moving an id in the table without changing the cast
        // gives a ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        // Slot 0 is the root layout, kept in a public field; its layout tag is cleared before
        // setRootTag stores this binding on it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gameIcon = (ImageView) bindings[1];
        this.gameNameText = (TextView) bindings[2];
        this.giftNumText = (TextView) bindings[3];
        this.giftRecyclerView = (RecyclerView) bindings[4];
        this.expandButton = (LinearLayout) bindings[5];
        this.expandCountText = (TextView) bindings[6];
        this.expandMoreIcon = (ImageView) bindings[7];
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

    public void setGameData(@Nullable GameDataBean gameData) {
        // Stored before the flag is raised, so the pass that sees the flag reads this bean.
        this.gameData = gameData;
        synchronized (this) {
            // The OR keeps a pending invalidation; two calls before a frame leave the flag at 1
            // and bind only the second bean.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reset under the lock; a setGameData during the pass sets the bit again for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copy, so the null check and both getters see one bean.
        GameDataBean gameData = this.gameData;
        // Flags of 1 with a bean write the icon and name; flags of 0, or a null bean, leave both
        // views as they are.
        if ((dirtyFlags & 0x1L) != 0 && gameData != null) {
            com.quasanex.game.util.ImageUtil.loadGlideImage(this.gameIcon, gameData.getIcon());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gameNameText, gameData.getGamename());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
