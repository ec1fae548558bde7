/*
 * Gives typed access to the sign-in card's avatar, coin text, day count, gift row, sign-in button
 * and coin-record link, found once by mapBindings from the inflated tree. No data is bound. The
 * only state is one dirty bit, set by invalidateAll and cleared by executeBindings, which tells
 * the framework whether a pass is pending. Callers fill the views and attach listeners themselves;
 * the gift row is exposed as a plain LinearLayout container.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quasanex.game.R;

/**
 * One style of the sign-in card: the user's avatar and coins, the days signed in, the row of daily gifts, the sign-in button and the coin-record link.
 */
public class IncludeWelfareSigninBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 7 in all.
        viewIds.put(R.id.welfare_signin_avatar, 1);
        viewIds.put(R.id.welfare_signin_coins, 2);
        viewIds.put(R.id.welfare_signin_days, 3);
        viewIds.put(R.id.welfare_signin_gifts, 4);
        viewIds.put(R.id.welfare_signin_button, 5);
        viewIds.put(R.id.welfare_signin_coin_record, 6);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivUserAvatar;
    @NonNull
    public final TextView tvUserCoins;
    @NonNull
    public final TextView tvSignInDays;
    @NonNull
    public final LinearLayout llGiftContainer;
    @NonNull
    public final TextView btnSignIn;
    @NonNull
    public final TextView tvCoinRecord;
    /**
     * All bits are set before invalidateAll in the constructor sets the value to 1.
     */
    private long dirtyFlags = -1L;

    public IncludeWelfareSigninBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the layout tag used to find slot 0; setRootTag later stores this binding on the
        // root.
        this.rootView.setTag(null);
        this.ivUserAvatar = (ImageView) bindings[1];
        this.tvUserCoins = (TextView) bindings[2];
        this.tvSignInDays = (TextView) bindings[3];
        this.llGiftContainer = (LinearLayout) bindings[4];
        this.btnSignIn = (TextView) bindings[5];
        this.tvCoinRecord = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 1 is the whole flag set here.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until the first scheduled pass clears the bit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reset under the lock; the pass has no view to update, so clearing the bit is its
            // only effect.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were declared to the superclass, so no field change is ever
        // handled.
        return false;
    }
}
