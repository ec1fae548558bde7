/*
 * Holds the view references of a comment rating summary: the score text, a star rating, five
 * progress bars with their percentage texts, and a comment area. No variable is bound, so every
 * value is set by callers through the public fields. The dirty-bit and rebind cycle still runs,
 * but executeBindings only clears the flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.StarRatingView;

public class ItemCommentStarBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Every child view is found by id, into slots 1 to 13 in layout order; slot 0 is the root.
        viewIds.put(R.id.tv_score, 1);
        viewIds.put(R.id.star_rating, 2);
        viewIds.put(R.id.bar5, 3);
        viewIds.put(R.id.tv_progress5, 4);
        viewIds.put(R.id.bar4, 5);
        viewIds.put(R.id.tv_progress4, 6);
        viewIds.put(R.id.bar3, 7);
        viewIds.put(R.id.tv_progress3, 8);
        viewIds.put(R.id.bar2, 9);
        viewIds.put(R.id.tv_progress2, 10);
        viewIds.put(R.id.bar1, 11);
        viewIds.put(R.id.tv_progress1, 12);
        // The five bar-and-text pairs run from 5 down to 1, so bar5 gets slot 3 and bar1 gets slot
        // 11.
        viewIds.put(R.id.ll_comment, 13);
    }

    @NonNull
    public final ProgressBar progressBar1;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final ProgressBar progressBar3;
    @NonNull
    public final ProgressBar progressBar4;
    @NonNull
    public final ProgressBar progressBar5;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final StarRatingView ratingView;
    @NonNull
    public final TextView progressText1;
    @NonNull
    public final TextView progressText2;
    @NonNull
    public final TextView progressText3;
    @NonNull
    public final TextView progressText4;
    @NonNull
    public final TextView progressText5;
    @NonNull
    public final TextView scoreText;

    // dirty flag
    private long dirtyFlags = -1;

    public ItemCommentStarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root plus the thirteen ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewIds);
        // Field numbers follow the id suffix, not the slot, so progressBar1 comes from slot 11 and
        // progressBar5 from slot 3.
        this.progressBar1 = (ProgressBar) bindings[11];
        this.progressBar2 = (ProgressBar) bindings[9];
        this.progressBar3 = (ProgressBar) bindings[7];
        this.progressBar4 = (ProgressBar) bindings[5];
        this.progressBar5 = (ProgressBar) bindings[3];
        this.commentLayout = (LinearLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingView = (StarRatingView) bindings[2];
        this.progressText1 = (TextView) bindings[12];
        this.progressText2 = (TextView) bindings[10];
        this.progressText3 = (TextView) bindings[8];
        this.progressText4 = (TextView) bindings[6];
        this.progressText5 = (TextView) bindings[4];
        this.scoreText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit only marks a pending refresh; no view reads it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so nothing is stored and the result is true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Once the flags are cleared, hasPendingBindings returns false; no view is written in
            // this pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
