/*
 * Holds the single TextView of one marquee entry inside a LinearLayout and binds no data to it.
 * The constructor finds the root by tag and the text by view id, then marks the binding dirty;
 * setVariable accepts any id without storing it, and executeBindings only clears the dirty flag,
 * so the text is set through the public field by whoever inflates the entry.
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

/**
 * One text of the horizontal marquee.
 */
public class ViewHorizontalMarqueeViewTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textView;

    static {
        viewIdMap = new SparseIntArray();
        // Puts the text's view id at slot 1; slot 0 is the root.
        viewIdMap.put(R.id.text_view, 1);
    }

    public ViewHorizontalMarqueeViewTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set, then narrowed to 1 by invalidateAll; either keeps hasPendingBindings true
        // until the first bind.
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Found by id, so its tag is left untouched.
        this.textView = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every id as handled although nothing is stored.
        return true;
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
            // Only resets the flag; the text is not written here.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
