/*
 * Exposes the LinearLayout root of a bar layout and four views inside it: two image views, an
 * EditText and a text view. No variables are bound. The constructor maps the five slots by id,
 * clears the root's binding tag and marks the binding dirty. invalidateAll sets dirtyFlags,
 * hasPendingBindings reads it and executeBindings clears it, each under the object lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

/**
 * Binding of the search page's title bar: back, input box, clear and search buttons.
 */
public class ViewSearchTitleBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Nonzero while a rebind is pending, and zero once executeBindings has run.
     */
    private long dirtyFlags;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnClear;
    @NonNull
    public final TextView btnSearch;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final LinearLayout titleBar;

    static {
        viewIdMap = new SparseIntArray();
        // The slots run 1 to 4 in the order the constructor casts them, with the root in slot 0.
        viewIdMap.put(R.id.search_btn_back, 1);
        viewIdMap.put(R.id.search_et_input, 2);
        viewIdMap.put(R.id.search_inputbox_clear, 3);
        viewIdMap.put(R.id.search_btn_search, 4);
    }

    public ViewSearchTitleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, so the binding is pending even before invalidateAll.
        this.dirtyFlags = -1L;
        // Length 5 is one more than the highest slot, 4, in viewIdMap.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.titleBar = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, which leaves the titleBar tag free.
        this.titleBar.setTag(null);
        this.btnBack = (ImageView) bindings[1];
        // search_et_input must be an EditText in the layout for this cast to succeed.
        this.etInput = (EditText) bindings[2];
        this.btnClear = (ImageView) bindings[3];
        this.btnSearch = (TextView) bindings[4];
        this.setRootTag(root);
        // Called last, after every final field is set, because it schedules a rebind.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps no value and returns true for any id.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings uses to clear the flags.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flags; there are no expressions to apply to the views.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this returns false for every field change.
        return false;
    }
}
