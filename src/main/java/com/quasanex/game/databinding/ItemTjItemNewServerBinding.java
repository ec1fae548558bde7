/*
 * Binds a horizontal new-server game item. The constructor maps five views and queues a refresh,
 * and setGame stores the game, marks bit 1, notifies callbacks for id 16 and requests a rebind.
 * executeBindings copies and clears both bits under the lock, then loads the game's icon and sets
 * its name when either bit was set. The discount and info views are public fields that this class
 * leaves alone.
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

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.util.ImageUtil;

/**
 * Horizontal new-server game: binds the game icon and name; discount and info are set by the binder.
 */
public class ItemTjItemNewServerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bit 1 marks a new game and bit 2 a full refresh. It starts at -1 only until the
     * constructor's invalidateAll.
     */
    private long dirtyFlags;
    @Nullable
    private GameBean game;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final TextView nameText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final LinearLayout infoLayout;

    static {
        // Only the discount text and info layout are found by id. Slots 0 to 2 (root, icon, name)
        // are not listed and have their tags cleared below.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.discount_text, 3);
        viewIdMap.put(R.id.info_layout, 4);
    }

    public ItemTjItemNewServerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Five slots; the casts assume the layout matches slot 3 as a TextView and slot 4 as a
        // LinearLayout.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.discountText = (TextView) bindings[3];
        this.infoLayout = (LinearLayout) bindings[4];
        this.setRootTag(root);
        // Sets bit 2 so the first pass writes the icon and name even before setGame.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 16 is accepted, and a non-GameBean value for it fails at the cast.
        if (16 == variableId) {
            this.setGame((GameBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGame(@Nullable GameBean game) {
        this.game = game;
        // The bit is set under the lock that executeBindings clears under, so a game set mid-pass
        // stays pending.
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Uses the same id 16 as setVariable for the property notification, then schedules a pass.
        this.notifyPropertyChanged(16);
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
            // Example: construction (2) plus setGame (3) gives a pass that reads 3, writes both
            // views and leaves 0.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        GameBean game = this.game;
        String icon = null;
        String gamename = null;
        // Either bit rewrites the icon and name. With a null game, both calls receive null instead
        // of being skipped.
        if ((dirtyFlags & 3L) != 0L) {
            if (game != null) {
                icon = game.getIcon();
                gamename = game.getGamename();
            }

            ImageUtil.loadImage(this.iconImage, icon);
            TextViewBindingAdapter.setText(this.nameText, gamename);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
