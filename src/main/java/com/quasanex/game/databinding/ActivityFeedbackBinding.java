/*
 * Pulls the feedback screen's content field, phone field and submit button out of the inflated
 * layout into typed fields in one mapBindings pass. The layout binds no values, so invalidateAll,
 * hasPendingBindings and executeBindings merely set, test and clear the dirty flag.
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

public class ActivityFeedbackBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();  // 保存布局中视图的id
    static {
        // These three ids take slots 1 to 3, leaving slot 0 for the root and a total of 4 for
        // mapBindings.
        viewIdMap.put(R.id.et_feedback_content, 1);
        viewIdMap.put(R.id.et_feedback_phone, 2);
        viewIdMap.put(R.id.btn_submit, 3);

    }
    @NonNull
    public final Button submitButton;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 sets every bit, so a pending rebind is reported from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;  // 用于标注脏布局

    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.submitButton = (Button) bindings[3];
        this.contentEdit = (EditText) bindings[1];
        this.phoneEdit = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root was found by its binding tag; clearing that tag leaves it free for other use.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind was requested and has not run yet.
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
