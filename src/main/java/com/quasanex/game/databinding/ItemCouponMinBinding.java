/*
 * Binds a coupon layout of five text views, rmb, number, discount, title and content, inside a
 * private root container. It holds no variables and no bound expressions. The constructor maps the
 * views into fields, clears the root's binding tag and triggers one bind pass, which only resets
 * the dirty flag.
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

public class ItemCouponMinBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The id-mapped views take slots 1 to 5, and slot 0 of the six-entry array is the root
        // layout.
        viewIds.put(R.id.coupon_tv_rmb, 1);
        viewIds.put(R.id.coupon_tv_number, 2);
        viewIds.put(R.id.coupon_tv_discount, 3);
        viewIds.put(R.id.coupon_tv_title, 4);
        viewIds.put(R.id.coupon_tv_content, 5);
    }
    // views
    @NonNull
    public final TextView rmb;
    @NonNull
    public final TextView discount;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView content;
    @NonNull
    public final TextView number;
    /**
     * Kept private, while the five text views are public.
     */
    @NonNull
    private final LinearLayout root;

    private long dirtyFlags = -1L;
    public ItemCouponMinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.content = (TextView) bindings[5];
        this.discount = (TextView) bindings[3];
        this.number = (TextView) bindings[2];
        this.rmb = (TextView) bindings[1];
        this.title = (TextView) bindings[4];
        this.root = (LinearLayout) bindings[0];
        // Only the root carried a binding tag, because none of the text views is bound by
        // expression.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, so any non-zero value means a pass is
                // due.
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
        synchronized(this) {
            // Swaps the flag to 0 under the lock, and the copy goes unused, because no view here
            // is bound by expression.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
