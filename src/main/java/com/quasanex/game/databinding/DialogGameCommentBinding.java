/*
 * Gives typed access to the seventeen views of one layout: containers, text views, two icons, a
 * StarRatingBar, a divider View and an EditText, all under a ConstraintLayout root. The
 * constructor builds an 18-slot array in one mapBindings walk and copies each slot into its typed
 * field. No variables or expressions are bound, so after construction the class only tracks,
 * through dirtyFlags, whether a pass is owed.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.StarRatingBar;

public class DialogGameCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // Slots 1 to 17 are consecutive; the constructor's casts depend on each id keeping its
        // slot, for example slot 7 is cast to StarRatingBar and slot 17 to EditText.
        viewIndexMap.put(R.id.cl_top_bar, 1);
        viewIndexMap.put(R.id.tv_cancel, 2);
        viewIndexMap.put(R.id.tv_game_name, 3);
        viewIndexMap.put(R.id.tv_publish, 4);
        viewIndexMap.put(R.id.cl_rating_line, 5);
        viewIndexMap.put(R.id.tv_rating, 6);
        viewIndexMap.put(R.id.rating_bar, 7);
        viewIndexMap.put(R.id.tv_star_num, 8);
        viewIndexMap.put(R.id.cl_comment_line, 9);
        viewIndexMap.put(R.id.tv_comment, 10);
        viewIndexMap.put(R.id.cl_comment_area, 11);
        viewIndexMap.put(R.id.iv_comment, 12);
        viewIndexMap.put(R.id.cl_uncomment_area, 13);
        viewIndexMap.put(R.id.iv_uncomment, 14);
        viewIndexMap.put(R.id.tv_uncomment, 15);
        viewIndexMap.put(R.id.view_split, 16);
        viewIndexMap.put(R.id.et_comment, 17);
    }

    @NonNull
    public final ConstraintLayout commentArea;
    @NonNull
    public final ConstraintLayout commentLine;
    @NonNull
    public final ConstraintLayout ratingLine;
    @NonNull
    public final ConstraintLayout topBar;
    @NonNull
    public final ConstraintLayout uncommentArea;
    @NonNull
    public final EditText commentEdit;
    @NonNull
    public final ImageView commentIcon;
    @NonNull
    public final ImageView uncommentIcon;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final StarRatingBar ratingBar;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView gameNameText;
    @NonNull
    public final TextView publishText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView starNumText;
    @NonNull
    public final TextView uncommentText;
    @NonNull
    public final View splitLine;
    private long dirtyFlags = -1L;

    public DialogGameCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots: the root at 0 plus indices 1 to 17, the highest in viewIndexMap.
        Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewIndexMap);
        this.commentArea = (ConstraintLayout) bindings[11];
        this.commentLine = (ConstraintLayout) bindings[9];
        this.ratingLine = (ConstraintLayout) bindings[5];
        this.topBar = (ConstraintLayout) bindings[1];
        this.uncommentArea = (ConstraintLayout) bindings[13];
        // commentEdit is the only editable view; no two-way binding exists here, since
        // onFieldChange returns false and executeBindings writes nothing.
        this.commentEdit = (EditText) bindings[17];
        this.commentIcon = (ImageView) bindings[12];
        this.uncommentIcon = (ImageView) bindings[14];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the other views are found by id and left as they are.
        this.rootLayout.setTag(null);
        // ratingBar holds the StarRatingBar from slot 7; this binding never reads or writes its
        // value.
        this.ratingBar = (StarRatingBar) bindings[7];
        this.cancelText = (TextView) bindings[2];
        this.commentText = (TextView) bindings[10];
        this.gameNameText = (TextView) bindings[3];
        this.publishText = (TextView) bindings[4];
        this.ratingText = (TextView) bindings[6];
        this.starNumText = (TextView) bindings[8];
        this.uncommentText = (TextView) bindings[15];
        this.splitLine = (View) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 stands for a full pass; only invalidateAll sets it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing under the lock is all this pass does, so hasPendingBindings turns false once
            // it has run.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, the super constructor having been given 0, so this
        // always reports no change.
        return false;
    }
}
