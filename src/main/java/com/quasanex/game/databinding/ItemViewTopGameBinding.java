/*
 * Holds the views of three game slots, each with a name, an icon and an enclosing layout, and
 * keeps the last GameTopBean passed in. setVariable with id 32, or setGameTop, only assigns the
 * field: no dirty bit is set and no rebind is requested, and executeBindings never reads it. The
 * dirty flag comes only from invalidateAll and is cleared by executeBindings without writing any
 * view, so the nine public fields are the only way the slots get filled.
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
import com.quasanex.game.bean.GameTopBean;

/**
 * Top three games of a rank. The rank is only stored; the binder writes names and icons.
 */
public class ItemViewTopGameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private GameTopBean gameTop;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView game1Name;
    @NonNull
    public final ImageView game1Icon;
    @NonNull
    public final TextView game2Name;
    @NonNull
    public final ImageView game2Icon;
    @NonNull
    public final TextView game3Name;
    @NonNull
    public final ImageView game3Icon;
    @NonNull
    public final LinearLayout game1Layout;
    @NonNull
    public final LinearLayout game2Layout;
    @NonNull
    public final LinearLayout game3Layout;

    static {
        // Slots 1 to 6 alternate name and icon for games 1, 2 and 3, and slots 7 to 9 are the
        // three layouts; the casts in the constructor depend on this order.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.game1_name, 1);
        viewIdMap.put(R.id.game1_icon, 2);
        viewIdMap.put(R.id.game2_name, 3);
        viewIdMap.put(R.id.game2_icon, 4);
        viewIdMap.put(R.id.game3_name, 5);
        viewIdMap.put(R.id.game3_icon, 6);
        viewIdMap.put(R.id.game1_layout, 7);
        viewIdMap.put(R.id.game2_layout, 8);
        viewIdMap.put(R.id.game3_layout, 9);
    }

    public ItemViewTopGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set at first, then narrowed to 1 by invalidateAll.
        this.dirtyFlags = -1L;
        // Ten slots: the root plus the nine ids mapped above.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The nine children were found by id, so only the root's tag is cleared.
        this.game1Name = (TextView) bindings[1];
        this.game1Icon = (ImageView) bindings[2];
        this.game2Name = (TextView) bindings[3];
        this.game2Icon = (ImageView) bindings[4];
        this.game3Name = (TextView) bindings[5];
        this.game3Icon = (ImageView) bindings[6];
        this.game1Layout = (LinearLayout) bindings[7];
        this.game2Layout = (LinearLayout) bindings[8];
        this.game3Layout = (LinearLayout) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 32 is handled; any other id returns false.
        if (32 == variableId) {
            this.setGameTop((GameTopBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGameTop(@Nullable GameTopBean gameTop) {
        // Assigns without locking and without setting a dirty bit, so hasPendingBindings does not
        // change.
        this.gameTop = gameTop;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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
        synchronized (this) {
            // Only resets the flag; the stored bean and the nine views are untouched.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
