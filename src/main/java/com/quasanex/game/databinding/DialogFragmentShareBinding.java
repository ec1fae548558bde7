/*
 * Gives typed access to four LinearLayout entries and a cancel text under a LinearLayout root. The
 * constructor resolves all six views in one mapBindings walk, assigns the fields and requests a
 * first pass through invalidateAll. As no data is bound, executeBindings only swaps the dirty flag
 * to zero under the object lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class DialogFragmentShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // The four entries take slots 1 to 4 and the cancel text takes slot 5; the constructor
        // casts each slot to LinearLayout or TextView, so a view of another type at that id would
        // fail there.
        viewIndexMap.put(R.id.ll_wechat, 1);
        viewIndexMap.put(R.id.ll_circle, 2);
        viewIndexMap.put(R.id.ll_qq, 3);
        viewIndexMap.put(R.id.ll_wb, 4);
        viewIndexMap.put(R.id.tv_cancel, 5);
    }

    @NonNull
    public final LinearLayout circleLayout;
    @NonNull
    public final LinearLayout qqLayout;
    @NonNull
    public final LinearLayout wbLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final LinearLayout wechatLayout;
    private long dirtyFlags = -1L;

    public DialogFragmentShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexMap);
        this.circleLayout = (LinearLayout) bindings[2];
        this.qqLayout = (LinearLayout) bindings[3];
        this.wbLayout = (LinearLayout) bindings[4];
        this.wechatLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view whose tag is cleared.
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[5];
        setRootTag(root);
        // invalidateAll is called last so the first pass starts with every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
