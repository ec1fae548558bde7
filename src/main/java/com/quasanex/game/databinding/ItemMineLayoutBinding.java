/*
 * Binds a menu row with a left icon, a title and a description, all exposed as public fields. A
 * MineItemBean can be passed in through setMineItem, or through setVariable with id 6, but the
 * binding pass writes nothing to the views, so callers set their contents themselves.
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
import com.quasanex.game.bean.MineItemBean;

public class ItemMineLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        // Slots 1 to 3 hold the icon, title and description; slot 0 is the root, whose binding tag
        // is cleared in the constructor.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_left, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.tv_desc, 3);
    }

    private long dirtyFlags = -1L;
    @NonNull
    public final ImageView ivLeft;
    @Nullable
    private MineItemBean mineItem;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;

    public ItemMineLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object obj[] = mapBindings(bindingComponent, root, 4, includes, viewIds);
        ivLeft = (ImageView) obj[1];
        rootLayout = (LinearLayout) obj[0];
        rootLayout.setTag(null);
        tvDesc = (TextView) obj[3];
        tvTitle = (TextView) obj[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks invalidate-all, and it is the only bit that any method here sets.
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
        // 6 is the generated id for mineItem; any other id returns false.
        if (6 == variableId) {
            setMineItem((MineItemBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMineItem(@Nullable MineItemBean mineItem) {
        // Only stores the reference; executeBindings does not read it.
        this.mineItem = mineItem;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock so hasPendingBindings turns false; no view is updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
