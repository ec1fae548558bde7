/*
 * Exposes the task page's loading text and list, mapped by id into slots 1 and 2 beside the root
 * at slot 0. Nothing is bound to them. The dirty flag just marks a requested pass between
 * invalidateAll and executeBindings, and the root layout is held privately with its layout tag
 * cleared.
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

/**
 * Views of the mine tab's task page: the loading text and the list.
 */
public class FragmentMineTaskBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // With the root at slot 0, these make three slots, the size given to mapBindings.
        viewIds.put(R.id.dialog_loading_ui, 1);
        viewIds.put(R.id.mine_playing_rv, 2);
    }

    @NonNull
    public final TextView dialogLoadingUi;
    @NonNull
    public final RecyclerView minePlayingRv;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 until the constructor's invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1L;

    public FragmentMineTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.dialogLoadingUi = (TextView) bindings[1];
        this.minePlayingRv = (RecyclerView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag mapBindings used to locate the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings is true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whatever its bits, counts as pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Once cleared here, hasPendingBindings returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
