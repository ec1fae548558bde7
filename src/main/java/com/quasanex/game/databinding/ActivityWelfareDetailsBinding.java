/*
 * Holds typed references to the views of one layout: an icon, four text views, a RecyclerView, a
 * GameDownView2 and the root LinearLayout. The constructor maps the tree once, copies each slot
 * into a field, tags the root with this binding and calls invalidateAll. No variables or
 * expressions are bound, so the dirty bit that invalidateAll sets is only read by
 * hasPendingBindings and cleared by executeBindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.view.widget.RCImageView;

public class ActivityWelfareDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // Indices 1 to 7 must fit the 8-slot array built in the constructor, where slot 0 is the
        // root.
        viewIndexMap.put(R.id.iv_game_icon, 1);
        viewIndexMap.put(R.id.tv_game_name, 2);
        viewIndexMap.put(R.id.tv_goods_price, 3);
        viewIndexMap.put(R.id.tv_time, 4);
        viewIndexMap.put(R.id.tv_look, 5);
        viewIndexMap.put(R.id.rv_desc, 6);
        viewIndexMap.put(R.id.game_down_view, 7);
    }

    @NonNull
    public final GameDownView2 gameDownView;
    @NonNull
    public final RCImageView gameIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView descList;
    @NonNull
    public final TextView gameNameText;
    @NonNull
    public final TextView goodsPriceText;
    @NonNull
    public final TextView lookText;
    private long dirtyFlags = -1L;

    public ActivityWelfareDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexMap);
        this.gameDownView = (GameDownView2) bindings[7];
        this.gameIcon = (RCImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is cleared of its tag; the other views are reached by id through
        // viewIndexMap.
        this.rootLayout.setTag(null);
        this.descList = (RecyclerView) bindings[6];
        this.gameNameText = (TextView) bindings[2];
        this.goodsPriceText = (TextView) bindings[3];
        this.lookText = (TextView) bindings[5];
        // timeText is declared at the end of the class, but as a final field it must still be
        // assigned here.
        this.timeText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this class uses; any nonzero value means a pass is owed.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // With nothing to bind, the pass consists of clearing the flags, after which
            // hasPendingBindings returns false until invalidateAll runs again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public final TextView timeText;
}
