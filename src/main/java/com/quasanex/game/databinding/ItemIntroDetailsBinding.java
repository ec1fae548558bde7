/*
 * Binds an intro section with an image list, a collapsible text and a second text view, all
 * exposed as public fields. Nothing is bound from variables, so the flag handling only tracks
 * whether a rebind is pending.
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
import com.quasanex.game.view.widget.CollapsibleTextView;

public class ItemIntroDetailsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewIds;

    static {
        // There are no included layouts; the three child views are found through viewIds at slots
        // 1 to 3, and the root is at slot 0.
        includes = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.rv_images, 1);
        viewIds.put(R.id.collapsible_tv, 2);
        viewIds.put(R.id.collapsed_btn, 3);
    }

    @NonNull
    public final TextView collapsedBtn;
    @NonNull
    public final CollapsibleTextView collapsibleTv;
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvImages;

    public ItemIntroDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 4 covers slots 0 through 3.
        Object obj[] = mapBindings(bindingComponent, root, 4, includes, viewIds);
        collapsedBtn = (TextView) obj[3];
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
            // Overwrites the initial -1 with the single bit 0x1, which executeBindings clears.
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
        // Reads and zeroes the flags under the same lock that invalidateAll and hasPendingBindings
        // use.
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
