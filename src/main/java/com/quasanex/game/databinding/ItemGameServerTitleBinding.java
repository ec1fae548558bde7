/*
 * Shows the newTime string of a GameTestNewTime in a single title TextView. setTestNewTime stores
 * the object, sets dirty bit 0x1 and requests a rebind; executeBindings then reads newTime and
 * writes it into titleText. The constructor's invalidateAll makes sure one pass runs even if no
 * object is ever set.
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

import com.quasanex.game.viewmodel.game.GameTestNewTime;

public class ItemGameServerTitleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    // variables
    @Nullable
    private GameTestNewTime testNewTime;

    public ItemGameServerTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only 2 slots: the root in slot 0 and titleText in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 set, so the first pass writes titleText even before setTestNewTime is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to 0x2 only, discarding the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 is the only one accepted; other ids report false.
        if (12 == variableId) {
            setTestNewTime((GameTestNewTime) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTestNewTime(@Nullable GameTestNewTime TestNewTime) {
        this.testNewTime = TestNewTime;
        synchronized(this) {
            // OR keeps a pending 0x2, so both bits are handled together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a concurrent setter mark the binding dirty again for a
            // later pass.
            mDirtyFlags = 0;
        }
        String testNewTimeNewTime = null;
        GameTestNewTime testNewTime = this.testNewTime;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null testNewTime leaves the title text null.
                if (testNewTime != null) {
                    // read testNewTime.newTime
                    testNewTimeNewTime = testNewTime.getNewTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for either dirty bit, so a full invalidate re-sends the current newTime.
            TextViewBindingAdapter.setText(this.titleText, testNewTimeNewTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testNewTime
        flag 1 (0x2L): null
    flag mapping end*/
}
