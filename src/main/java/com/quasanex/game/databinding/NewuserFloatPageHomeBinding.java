/*
 * Binds a small layout with a LinearLayout root, a Button, a TextView and a RecyclerView to typed
 * fields. As in the sibling bindings, construction maps four slots and invalidates, and dirtyFlags
 * is the only state, which invalidateAll, hasPendingBindings and executeBindings share under this
 * object's lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class NewuserFloatPageHomeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // These ids fill slots 1 to 3 and the root is slot 0, so the size below is 4.
        viewIdMap.put(R.id.newuser_float_home_btn_close, 1);
        viewIdMap.put(R.id.newuser_float_home_rv, 2);
        viewIdMap.put(R.id.newuser_float_home_btn_get, 3);
    }
    @NonNull
    public final Button closeButton;
    @NonNull
    public final TextView getButton;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * -1 marks all bits dirty until invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1L;

    public NewuserFloatPageHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A slot whose view is not of its cast class throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.closeButton = (Button) bindings[1];
        this.getButton = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // Requests the first rebind after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending while any bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * No local fields are registered, so this returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroes the flags under the lock, which ends the pending state.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
