/*
 * Binds the phone-number binding screen: the constructor pulls the phone field, verification-code
 * field, send-code text and submit button out of the inflated layout into public fields. Nothing
 * is bound to data, so the remaining methods only manage the dirty flag that the data binding
 * framework checks before and during a rebind.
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

public class ActivityBindPhoneNumBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();  // 保存布局中视图的id
    static {
        // These ids map to bindings slots 1 to 4. Slot 0 belongs to the root, which gives the
        // count of 5 used in the constructor.
        viewIdMap.put(R.id.et_phone, 1);
        viewIdMap.put(R.id.et_phone_code, 2);
        viewIdMap.put(R.id.tv_phone_send_code, 3);
        viewIdMap.put(R.id.btn_submit, 4);

    }
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView sendCodeText;
    @NonNull
    public final EditText phoneCodeEdit;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The initial value of -1 keeps hasPendingBindings true even before invalidateAll runs at the
     * end of the constructor.
     */
    private long dirtyFlags = -1;  // 用于标注脏布局

    public ActivityBindPhoneNumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.submitButton = (Button) bindings[4];
        this.phoneEdit = (EditText) bindings[1];
        this.phoneCodeEdit = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is found through its binding tag, which is cleared once the root is captured.
        this.rootLayout.setTag(null);
        this.sendCodeText = (TextView) bindings[3];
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
            // Any nonzero flag means invalidateAll has run since the last executeBindings.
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
