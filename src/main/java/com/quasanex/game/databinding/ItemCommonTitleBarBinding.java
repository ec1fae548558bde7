/*
 * Binds a title bar layout with a name, subtitle, more label and arrow, comment count and
 * description inside a root container. Each view is exposed as a field, with no variables and no
 * bound expressions. ItemCommonRvModuleBinding includes it as a child binding and invalidates,
 * queries and executes it through its own methods. Its bind pass only clears the dirty flag.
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

public class ItemCommonTitleBarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot 0 is the root container, so the six id-mapped views take slots 1 to 6 of the
        // seven-entry array.
        viewIds.put(R.id.item_title_name, 1);
        viewIds.put(R.id.item_subtitle_name, 2);
        viewIds.put(R.id.item_title_more, 3);
        viewIds.put(R.id.item_more_arrow, 4);
        viewIds.put(R.id.item_title_comment_num, 5);
        viewIds.put(R.id.item_title_desc, 6);
    }
    // views
    @NonNull
    public final ImageView moreArrow;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView subtitleName;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView more;
    @NonNull
    public final TextView commentNum;
    @NonNull
    public final LinearLayout container;

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 0x1. executeBindings resets it to
     * 0, which is the value hasPendingBindings reports as settled.
     */
    private long dirtyFlags = -1L;
    public ItemCommonTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
        this.moreArrow = (ImageView) bindings[4];
        this.desc = (TextView) bindings[6];
        this.subtitleName = (TextView) bindings[2];
        this.name = (TextView) bindings[1];
        this.more = (TextView) bindings[3];
        this.commentNum = (TextView) bindings[5];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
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

    /**
     * Holds no variables, so the value is never stored and every id reports true.
     */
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
        // Takes and clears the flag under the same lock invalidateAll uses, so a 64-bit write is
        // never seen half done.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
