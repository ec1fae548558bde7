/*
 * Exposes the comment screen's star rating view, content field and submit button as typed fields,
 * taken from the layout in one mapBindings pass. No expressions are bound, so executeBindings
 * updates no views and only clears the pending flag that invalidateAll sets.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quasanex.game.R;
import com.quasanex.game.view.widget.StarRatingView;

public class ActivityCommentBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();  // 保存布局中视图的id
    static {
        // Three ids fill slots 1 to 3 and the root takes slot 0, so mapBindings is told 4.
        viewIdMap.put(R.id.star_rating, 1);
        viewIdMap.put(R.id.et_content, 2);
        viewIdMap.put(R.id.btn_submit, 3);

    }
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final StarRatingView ratingView;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;  // 用于标注脏布局

    public ActivityCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.submitButton = (Button) bindings[3];
        this.contentEdit = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The cast requires the view with id star_rating to be a StarRatingView or a subclass of
        // it; any other type fails here at construction.
        this.ratingView = (StarRatingView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 alone stands for a full rebind, because this binding observes no fields or
            // variables.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
