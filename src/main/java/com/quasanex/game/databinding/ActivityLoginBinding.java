/*
 * Gives a phone-login layout typed access to its input fields, send-code text, submit button and
 * related views. The constructor looks each view up once by id and keeps it in a final field. No
 * data is bound, so the rebind cycle only sets and clears a dirty flag. Listeners and text
 * handling have to be attached to these fields by whoever owns the binding.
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

public class ActivityLoginBinding extends ViewDataBinding {
    private static final SparseIntArray viewIds;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etPhoneCode;
    @NonNull
    public final LinearLayout llPhoneRoot;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView tvPhoneSendCode;
    @NonNull
    public final TextView tvPlatformProtocol;
    /**
     * Declared only as View, so callers get no typed widget methods from this field.
     */
    @NonNull
    public final View view2;
    private long dirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // The slot order here sets where each view lands in the mapBindings array. The casts in
        // the constructor read from the same slot numbers, so the two must change together.
        sparseIntArray.put(R.id.view2, 1);
        viewIds.put(R.id.textView2, 2);
        viewIds.put(R.id.ll_phone_root, 3);
        viewIds.put(R.id.et_phone, 4);
        viewIds.put(R.id.et_phone_code, 5);
        viewIds.put(R.id.tv_phone_send_code, 6);
        viewIds.put(R.id.btn_submit, 7);
        viewIds.put(R.id.tv_platform_protocol, 8);
    }

    public ActivityLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // The 9 slots are the root at 0 plus the eight ids above.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, (ViewDataBinding.IncludedLayouts)null, ActivityLoginBinding.viewIds);
        this.btnSubmit = (Button)mapBindings[7];
        this.etPhone = (EditText)mapBindings[4];
        this.etPhoneCode = (EditText)mapBindings[5];
        this.llPhoneRoot = (LinearLayout)mapBindings[3];
        this.rootLayout = (LinearLayout)mapBindings[0];
        // Only the root's tag is cleared. The child views keep whatever tags the layout gives
        // them.
        this.rootLayout.setTag((Object)null);
        this.textView2 = (TextView)mapBindings[2];
        this.tvPhoneSendCode = (TextView)mapBindings[6];
        this.tvPlatformProtocol = (TextView)mapBindings[8];
        this.view2 = (View)mapBindings[1];
        this.setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first executeBindings runs even
        // though it binds nothing.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The value is copied out only to be cleared. No view depends on it.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Returns true for any id without storing the value, so setting an unknown variable is
        // never reported as unhandled.
        return true;
    }
}
