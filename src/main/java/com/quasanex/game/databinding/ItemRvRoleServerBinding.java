/*
 * Shows one server-name string in a single TextView that is also the layout root. setServerName,
 * or setVariable with id 9, stores the string, sets dirty bit 1 and requests a rebind.
 * executeBindings reads and clears the flags under the lock and writes the string to the text view
 * when either bit is set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class ItemRvRoleServerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView nameTextView;
    @Nullable
    private String serverName;
    /**
     * Bit 1 marks a new name and bit 2 marks invalidateAll. The initial -1 keeps bindings pending
     * until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemRvRoleServerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: the root TextView itself, found by its layout tag.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.nameTextView = (TextView)bindings[0];
        this.nameTextView.setTag(null);
        this.setRootTag(root);
        // Sets bit 2, so the first pass writes serverName even while it is still null.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9 is handled and others return false. A value that is not a String fails the
        // cast.
        if (9 == variableId) {
            this.setServerName((String)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setServerName(@Nullable String serverName) {
        this.serverName = serverName;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies with the same id 9, then schedules the rebind that writes the text.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a concurrent setServerName sets the bit again
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String serverName = this.serverName;
        // After setServerName the flags are 1 and 1 & 3 = 1. After invalidateAll they are 2. Both
        // write the current name, and a null name is passed to the adapter unchanged.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameTextView, serverName);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
