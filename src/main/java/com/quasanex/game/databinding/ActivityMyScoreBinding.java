/*
 * Binds one nullable string variable to the score text view and exposes a few other views of a
 * score screen as plain fields. Calling setText stores the string, sets dirty bit 1 and requests a
 * rebind. executeBindings then pushes the stored text into the view whenever bit 1 or the
 * full-invalidate bit 2 is set. The variable can also be set by id through setVariable.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ActivityMyScoreBinding extends ViewDataBinding {
    private static final SparseIntArray viewIds;
    @NonNull
    public final LinearLayout llPtbGetRecord;
    @NonNull
    public final LinearLayout llPtbRecord;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvExchange;
    @NonNull
    public final TextView tvScoreValue;
    private long dirtyFlags = -1L;
    /**
     * Holds the last value given to setText. It is only written to the view during
     * executeBindings, not at the moment it is set.
     */
    @Nullable
    private String text;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Slot 1 is missing from this map. mapBindings fills it from the text view's binding tag
        // in the layout rather than from an id, because that view has an expression bound to it.
        sparseIntArray.put(R.id.tv_exchange, 2);
        viewIds.put(R.id.ll_ptb_get_record, 3);
        viewIds.put(R.id.ll_ptb_record, 4);
    }

    public ActivityMyScoreBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, (ViewDataBinding.IncludedLayouts)null, ActivityMyScoreBinding.viewIds);
        this.llPtbGetRecord = (LinearLayout)mapBindings[3];
        this.llPtbRecord = (LinearLayout)mapBindings[4];
        this.rootLayout = (LinearLayout)mapBindings[0];
        this.rootLayout.setTag((Object)null);
        this.tvExchange = (TextView)mapBindings[2];
        this.tvScoreValue = (TextView)mapBindings[1];
        // Clears the binding marker tag on the score view once it has been captured.
        this.tvScoreValue.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String text = this.text;
        // The 0x3 mask covers both the setText bit (1) and the invalidateAll bit (2). For example,
        // after invalidateAll the flags are 2 and 2 & 3 = 2, so the text is written. A null text
        // is passed through to setText unchanged.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvScoreValue, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for a full rebind, kept apart from bit 1 so the two causes can be told
            // apart while the mask still catches both.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Variable id 61 is the text variable. Any other id returns false, so the caller learns it
        // was not consumed.
        if (61 == n) {
            this.setText((String)o);
            return true;
        }
        return false;
    }

    public void setText(@Nullable final String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for property 61 before scheduling the
        // rebind that writes the view.
        this.notifyPropertyChanged(61);
        super.requestRebind();
    }
}
