/*
 * Binds the task-centre coin row. setCoinNumber stores the text and sets dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings writes coinNumber into coinNumberText whenever either
 * bit is set.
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

import com.quasanex.game.R;

/**
 * Binding of the coin row of the task centre: its title, the coin number (bound to coinNumber) and
 * the coin record entry.
 */
public class ViewbinderCoinBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private String coinNumber;
    @NonNull
    public final TextView coinRecordTitle;
    @NonNull
    public final TextView coinNumberText;
    @NonNull
    public final TextView coinRecordEntry;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.coin_record_title, 1);
        viewIdMap.put(R.id.coin_number_text, 2);
        viewIdMap.put(R.id.coin_record_entry, 3);
    }

    public ViewbinderCoinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.coinRecordTitle = (TextView) bindings[1];
        this.coinNumberText = (TextView) bindings[2];
        this.coinRecordEntry = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setCoinNumber(@Nullable String coinNumber) {
        this.coinNumber = coinNumber;
        synchronized (this) {
            // OR keeps any bit already pending, such as the 2 left by invalidateAll.
            this.dirtyFlags |= 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything; coinNumber changes only through
        // setCoinNumber.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, so a pending bit 1 is replaced by 2. The mask 3 in
            // executeBindings still covers 2.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setCoinNumber arriving during the
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Example: right after construction the flags are 2, and 2 & 3 = 2, so the text is set
        // from the still-null coinNumber. After setCoinNumber("120") the flags are 1, 1 & 3 = 1,
        // and "120" is shown.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.coinNumberText, this.coinNumber);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
