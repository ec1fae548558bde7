/*
 * Binds three optional strings onto three TextViews inside a ConstraintLayout, with a fourth tab
 * indicator view reached by resource id. Each setter stores its string, sets its own dirty bit
 * under the object lock, notifies listeners with its property id and requests a rebind.
 * setVariable routes ids 72, 73 and 74 to those setters. executeBindings later reads and clears
 * pendingFlags and writes only the texts whose own bit, or the full-refresh bit 8, is set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;

public class TabItemDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long pendingFlags = -1L;
    @NonNull
    public final View tabIndicator;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    private String thirdText;
    @Nullable
    private String firstText;
    @Nullable
    private String secondText;

    static {
        includedLayouts = null;
        // Only the indicator is found by resource id, in slot 4; slots 0 to 3 come from tagged
        // views.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tab_indicator, 4);
    }

    public TabItemDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local field ids, so no observables are registered and onFieldChange never receives
        // one.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        // Found by id, so its tag is left as it is, unlike the tagged views below.
        this.tabIndicator = (View) bindings[4];
        this.secondTextView = (TextView) bindings[1];
        // Clears the tag mapBindings used to locate this view.
        this.secondTextView.setTag(null);
        this.firstTextView = (TextView) bindings[3];
        this.firstTextView.setTag(null);
        this.thirdTextView = (TextView) bindings[2];
        this.thirdTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets pendingFlags to 8, so the first pass writes all three texts, which are still null
        // until a setter runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 forces every text view to be written on the next pass.
            this.pendingFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 72, 73 and 74 map to the first, second and third text. Any other id returns false to
        // report the variable as not taken. A non-String value for these ids fails at the cast
        // with ClassCastException.
        if (72 == variableId) {
            this.setFirstText((String) variable);
        } else if (73 == variableId) {
            this.setSecondText((String) variable);
        } else {
            if (74 != variableId) {
                return false;
            }

            this.setThirdText((String) variable);
        }

        return true;
    }

    public void setFirstText(@Nullable String firstText) {
        // The field is written before the flag is set, so the scheduled pass reads the new value.
        this.firstText = firstText;
        synchronized (this) {
            this.pendingFlags |= 1L;
        }

        // Notifies with the same id that setVariable accepts for this text.
        this.notifyPropertyChanged(72);
        super.requestRebind();
    }

    public void setSecondText(@Nullable String secondText) {
        this.secondText = secondText;
        synchronized (this) {
            this.pendingFlags |= 2L;
        }

        // Id 73 pairs with the second text in setVariable.
        this.notifyPropertyChanged(73);
        super.requestRebind();
    }

    public void setThirdText(@Nullable String thirdText) {
        this.thirdText = thirdText;
        synchronized (this) {
            this.pendingFlags |= 4L;
        }

        // Id 74 pairs with the third text in setVariable.
        this.notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means each setter call is consumed by one pass,
            // and calls made during the pass set bits for the next one.
            dirtyFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        // Fields are read after the flags are taken, so a value set during the pass is caught
        // again by the following pass.
        String firstText = this.firstText;
        String secondText = this.secondText;
        String thirdText = this.thirdText;
        // Each mask joins one setter bit with the full-refresh bit 8: 9 for the first text, 10 for
        // the second and 12 for the third. After only setSecondText, dirtyFlags is 2, and 2 & 10
        // is nonzero, so only secondTextView is written. After invalidateAll, 8 matches all three
        // masks.
        long dirtyFlagsOnVar4 = dirtyFlags & 9L;
        long dirtyFlagsOnVar6 = dirtyFlags & 12L;
        if ((dirtyFlags & 10L) != 0L) {
            TextViewBindingAdapter.setText(this.secondTextView, secondText);
        }

        if (dirtyFlagsOnVar4 != 0L) {
            TextViewBindingAdapter.setText(this.firstTextView, firstText);
        }

        if (dirtyFlagsOnVar6 != 0L) {
            TextViewBindingAdapter.setText(this.thirdTextView, thirdText);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, every change report is declined.
        return false;
    }
}
