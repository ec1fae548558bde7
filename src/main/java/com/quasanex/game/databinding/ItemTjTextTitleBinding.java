/*
 * Holds the container of a column head row and keeps the last TjColumnHead passed in. setVariable
 * with id 8, or setColumnHead directly, only assigns the field: it sets no dirty bit and requests
 * no rebind, and executeBindings never reads it. The only dirty flag is the one invalidateAll
 * sets, which executeBindings clears without touching any view, so the container is written only
 * through its public field.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.bean.TjColumnHead;

/**
 * Column head row. The column head is only stored; the binder sets the container padding from it.
 */
public class ItemTjTextTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private TjColumnHead columnHead;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout container;

    static {
        viewIdMap = new SparseIntArray();
        // Puts the container's view id at slot 1; slot 0 is the root.
        viewIdMap.put(R.id.container, 1);
    }

    public ItemTjTextTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set, then narrowed to 1 by the invalidateAll call below.
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Found by id rather than by tag, so its tag is left as it is.
        this.container = (LinearLayout) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 8 is handled; any other id returns false.
        if (8 == variableId) {
            this.setColumnHead((TjColumnHead) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setColumnHead(@Nullable TjColumnHead columnHead) {
        // Assigns without locking and without touching the dirty flag, so setting a head leaves
        // hasPendingBindings unchanged.
        this.columnHead = columnHead;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; neither the container nor the stored head is used.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
