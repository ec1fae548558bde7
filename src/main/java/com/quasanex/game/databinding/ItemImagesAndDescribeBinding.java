/*
 * Binds a layout holding an image list and a collapsible text view, exposing both as public fields
 * for callers to fill directly. It declares no variables, so its binding pass only clears the
 * pending flags and writes nothing to the views.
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

import com.quasanex.game.R;
import com.quasanex.game.view.widget.CollapsibleTextView;

public class ItemImagesAndDescribeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 holds the
        // root layout.
        viewIds.put(R.id.rv_images, 1);
        viewIds.put(R.id.collapsible_tv, 2);
    }

    @NonNull
    public final CollapsibleTextView collapsibleTv;
    /**
     * Starts with every bit set until the constructor's invalidateAll call replaces it with 0x1,
     * so hasPendingBindings reports true from creation until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvImages;

    public ItemImagesAndDescribeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns a 3-slot array: slot 0 is the root, and slots 1 and 2 match the indices put in
        // viewIds, which is why the casts below read those slots.
        Object obj[] = mapBindings(bindingComponent, root, 3, includes, viewIds);
        collapsibleTv = (CollapsibleTextView) obj[2];
        rootLayout = (LinearLayout) obj[0];
        rootLayout.setTag(null);
        rvImages = (RecyclerView) obj[1];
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
    protected void executeBindings() {
        // Only takes and zeroes the flags under the lock; with no variables there is nothing to
        // write to the views.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    }
