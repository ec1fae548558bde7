/*
 * Binds a layout with a LinearLayout root, a title TextView and a BlockShowRecyclerView, exposing
 * the title and list publicly while keeping the root private. The two inner views are located by
 * id through viewIds, and the root by its tag. There are no variables: the constructor and
 * invalidateAll mark a rebind as pending, and executeBindings clears that mark without writing to
 * any view.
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
import com.quasanex.game.view.widget.blockshow.BlockShowRecyclerView;

public class HomeFuncNewgameBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.home_func_newgame_title, 1);
        viewIds.put(R.id.home_func_newgame_rv, 2);
    }

    @NonNull
    public final BlockShowRecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Starts with every bit set (-1), but invalidateAll in the constructor replaces it with 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public HomeFuncNewgameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // Three slots: the root at 0 and the two id-mapped views at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);

        this.recyclerView = (BlockShowRecyclerView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag puts this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            // A nonzero value means executeBindings has not run since the last invalidation.
            if (dirtyFlags != 0L) {
                return true;
            }
        }

    return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists here, so every id is answered with true and ignored.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0L;

        // Reads and zeroes the flags under the lock; after this, hasPendingBindings returns false.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }


    }
}
