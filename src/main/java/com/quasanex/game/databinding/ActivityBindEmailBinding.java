/*
 * Gives the email binding screen typed access to its email and code fields, its send-code text and
 * its submit button, all found once in the constructor. No values are bound, so the dirty-flag
 * methods only track whether a rebind is pending, and executeBindings just resets the flag.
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
import android.widget.TextView;

import com.quasanex.game.R;

public class ActivityBindEmailBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();  // 保存布局中视图的id
    static {
        // These views fill slots 1 to 4 and the root layout takes slot 0, which is why mapBindings
        // is asked for 5 entries.
        viewIdMap.put(R.id.et_email, 1);
        viewIdMap.put(R.id.et_code, 2);
        viewIdMap.put(R.id.tv_send_code, 3);
        viewIdMap.put(R.id.btn_submit, 4);


    }
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView sendCodeText;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final EditText emailEdit;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;  // 用于标注脏布局

    public ActivityBindEmailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.submitButton = (Button) bindings[4];
        this.codeEdit = (EditText) bindings[2];
        this.emailEdit = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag, and it is cleared here; the other views were found
        // by id.
        this.rootLayout.setTag(null);
        this.sendCodeText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting bit 0x1 and calling requestRebind makes hasPendingBindings return true until
            // the scheduled executeBindings runs.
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
        // Reads and clears the flags under the same lock as invalidateAll, so no flag update is
        // lost between the read and the reset.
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
