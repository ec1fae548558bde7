/*
 * Binds the same view structure as HomeFuncNewgameBinding, using the same two view ids: a private
 * LinearLayout root, a title TextView and a BlockShowRecyclerView list. viewIds places the title
 * at slot 1 and the list at slot 2 of the mapBindings array. With no variables, the only state is
 * a dirty bit that invalidateAll sets and executeBindings clears.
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

public class HomeFuncNewgameV3Binding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The title id maps to slot 1 and the list id to slot 2; the constructor's casts depend on
        // these slot numbers.
        viewIds.put(R.id.home_func_newgame_title, 1);
        viewIds.put(R.id.home_func_newgame_rv, 2);
    }

    @NonNull
    public final BlockShowRecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Any nonzero value marks a pending rebind. The constructor's invalidateAll sets it to 1,
     * replacing the initial -1.
     */
    private long dirtyFlags = -1L;

    public HomeFuncNewgameV3Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // 3 is one more than the highest slot in viewIds, giving room for the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);

        this.recyclerView = (BlockShowRecyclerView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules the pass that runs executeBindings and clears the bit set above.
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

    return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id; there is no variable to store.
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

        // The snapshot and reset are taken together under the lock, so a concurrent invalidateAll
        // is never half-applied.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }


    }
}
