/*
 * Holds the root of a question-and-answer item with its question text and collapsible answer view,
 * and runs the dirty-flag cycle of a binding with no bound data. Both child views are located by
 * id and are not written here. executeBindings only clears the flag that invalidateAll sets.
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
import com.quasanex.game.view.widget.CollapsibleTextView;

public class ItemServiceQwBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView tvServiceQ;
    @NonNull
    public final CollapsibleTextView tvServiceW;

    static {
        viewIdMap = new SparseIntArray();
        // Neither child has a binding expression, so both are mapped by id, to slots 1 and 2; slot
        // 0 is the root.
        viewIdMap.put(R.id.tv_service_q, 1);
        viewIdMap.put(R.id.tv_service_w, 2);
    }

    public ItemServiceQwBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvServiceQ = (TextView) bindings[1];
        // The cast requires the layout's second view to be a CollapsibleTextView; any other widget
        // type there fails with ClassCastException when the binding is built.
        this.tvServiceW = (CollapsibleTextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices because no variable exists to raise others; hasPendingBindings
            // stays true until the next executeBindings clears it.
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
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
