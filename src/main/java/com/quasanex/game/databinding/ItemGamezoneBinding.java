/*
 * Gives typed access to one zone item's shadow frame, inner layout, two texts and games row, found
 * once by mapBindings. Nothing is bound from data. The single dirty bit is set by invalidateAll
 * and cleared by an executeBindings that writes no view, so the code that fills the item owns
 * every text and child view.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quasanex.game.R;

/**
 * One zone of the gift-zone module: its card, texts and the row of games the view binder adds.
 */
public class ItemGamezoneBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 6 in all.
        viewIds.put(R.id.item_gamezone_shadow, 1);
        viewIds.put(R.id.item_gamezone_root, 2);
        viewIds.put(R.id.item_gamezone_disc, 3);
        viewIds.put(R.id.item_gamezone_title, 4);
        viewIds.put(R.id.item_gamezone_games, 5);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout shadowLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView discText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout gamesLayout;
    /**
     * All bits are set at first; the constructor's invalidateAll leaves exactly 1.
     */
    private long dirtyFlags = -1L;

    public ItemGamezoneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below read the slots in the same order the table above assigns them.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        // The root's layout tag is cleared; setRootTag then ties the view to this binding.
        this.rootView.setTag(null);
        this.shadowLayout = (FrameLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[2];
        this.discText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[4];
        this.gamesLayout = (LinearLayout) bindings[5];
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
        // No layout variables exist, so any id returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Only the reset matters; there are no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told of zero observable fields, so nothing calls this with a field to
        // watch.
        return false;
    }
}
