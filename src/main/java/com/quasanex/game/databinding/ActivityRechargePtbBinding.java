/*
 * Exposes the score, ratio, amount entry, required-score and withdraw views of a recharge layout
 * as typed fields, with no bound data. The constructor resolves them once by id into fixed slots
 * and forces an initial rebind. Any arithmetic linking the entered count to the displayed values
 * is outside this binding. Its own lifecycle reduces to setting and clearing a dirty flag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class ActivityRechargePtbBinding extends ViewDataBinding {
    private static final SparseIntArray viewIds;
    @NonNull
    public final EditText etCount;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvMyScore;
    @NonNull
    public final TextView tvNeedScore;
    @NonNull
    public final TextView tvRatio;
    @NonNull
    public final TextView tvWithdraw;
    private long dirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Slots 1 to 5 follow this order, and each cast in the constructor reads the slot given
        // here.
        sparseIntArray.put(R.id.tv_my_score, 1);
        viewIds.put(R.id.tv_ratio, 2);
        viewIds.put(R.id.et_count, 3);
        viewIds.put(R.id.tv_need_score, 4);
        viewIds.put(R.id.tv_withdraw, 5);
    }

    public ActivityRechargePtbBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The 6 slots are the root at 0 plus the five ids. A layout whose view types differ from
        // the casts below fails at construction.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, (ViewDataBinding.IncludedLayouts)null, ActivityRechargePtbBinding.viewIds);
        this.etCount = (EditText)mapBindings[3];
        this.rootLayout = (LinearLayout)mapBindings[0];
        this.rootLayout.setTag((Object)null);
        this.tvMyScore = (TextView)mapBindings[1];
        this.tvNeedScore = (TextView)mapBindings[4];
        this.tvRatio = (TextView)mapBindings[2];
        this.tvWithdraw = (TextView)mapBindings[5];
        this.setRootTag(root);
        // Starts the first rebind so the binding settles into a non-pending state.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between an invalidation and the next executeBindings.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for any id while ignoring the value.
        return true;
    }
}
