/*
 * Binds a static layout that holds an icon row, a text label and an arrow inside a root container.
 * Each view is exposed as a field, and the binding holds no data variables. The constructor maps
 * the inflated view tree into an array and copies the entries into fields. It then marks
 * everything dirty, so one bind pass is scheduled. That pass only clears the flag, because no view
 * value is bound by expression.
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

public class ItemCommonBottomBarMoreBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.item_common_more_icons, 1);
        viewIds.put(R.id.item_common_more_text, 2);
        viewIds.put(R.id.item_common_more_arrow, 3);
    }
    // views
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final LinearLayout icons;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView text;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the single
     * bit 0x1.
     */
    private long dirtyFlags = -1L;
    public ItemCommonBottomBarMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.arrow = (ImageView) bindings[3];
        this.icons = (LinearLayout) bindings[1];
        this.container = (LinearLayout) bindings[0];
        // Removes the binding tag from the container once it has been mapped, before setRootTag
        // attaches this binding to the root.
        this.container.setTag(null);
        this.text = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag in one locked step, so a change that arrives during the pass
        // stays pending. The snapshot goes unused, because there is nothing to apply.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
