/*
 * Fills a search-result row from a GameBean: the icon is loaded through ImageUtil.loadGlideImage,
 * and the name and tag texts are set from the bean. setGame, or setVariable with id 18, stores the
 * bean, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes the flags under the lock and, if either bit is set, reads three bean fields and writes
 * them. The discount view is only looked up and left for callers to set.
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

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemSearchGameBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Only the discount view is found by id, at slot 4. Slots 1 to 3 are the bound icon, name
        // and tag views, found through their binding tags, and the root is at 0.
        viewIds.put(R.id.search_item_game_discount, 4);
    }
    @NonNull
    public final TextView discountText;
    @NonNull
    public final RCImageView iconImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tagText;

    @Nullable
    private GameBean game;

    private long dirtyFlags = -1L;

    public ItemSearchGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.discountText = (TextView) bindings[4];
        this.iconImage = (RCImageView) bindings[1];
        // Tags are cleared on the views that receive bound values. The constructor leaves the
        // discount view's tag alone, since nothing is bound to it.
        this.iconImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagText = (TextView) bindings[3];
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks a full refresh, so the first pass runs even before any game is set.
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
        // Other ids return false and leave the stored game as it was.
        if (18 == variableId) {
            setGame((GameBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setGame(@Nullable GameBean Game) {
        // Only the reference is kept. Edits to the bean's fields show only after another setGame
        // or invalidateAll.
        this.game = Game;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setGame during this pass leaves a bit
            // set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quasanex.game.bean.GameBean game = this.game;
        java.lang.String icon = null;
        java.lang.String singleTag = null;
        java.lang.String gamename = null;


        if ((dirtyFlags & 0x3L) != 0) {



                // With a null game all three locals stay null. The name and tag views then get
                // null text, and the image loader is called with a null url.
                if (game != null) {
                    // read game.icon
                    icon = game.getIcon();
                    // read game.single_tag
                    singleTag = game.getSingle_tag();
                    // read game.gamename
                    gamename = game.getGamename();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The loader is called again on every pass that writes views, even when only the name
            // or tag changed.
            ImageUtil.loadGlideImage(this.iconImage, icon);
            TextViewBindingAdapter.setText(this.nameText, gamename);
            TextViewBindingAdapter.setText(this.tagText, singleTag);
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
