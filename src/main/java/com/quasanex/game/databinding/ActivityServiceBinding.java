/*
 * Looks up the customer service screen's root, back image, question list and two contact rows
 * once, exposing the last four as fields. It binds no variables: setVariable returns false for any
 * id, and a rebind only clears the dirty flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.quasanex.game.R;

/**
 * Views of the customer service screen.
 */
public class ActivityServiceBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 1 to 4; slot 0 is the root, which gives the array size of 5 used in
     * the constructor.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.iv_back, 1);
        viewIds.put(R.id.qw_recycler_view, 2);
        viewIds.put(R.id.ll_qq, 3);
        viewIds.put(R.id.ll_tel, 4);
    }

    @NonNull
    public final ImageView backImage;
    @NonNull
    public final RecyclerView qwRecyclerView;
    @NonNull
    public final LinearLayout qqLayout;
    @NonNull
    public final LinearLayout telLayout;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll narrows it to one
     * bit.
     */
    private long dirtyFlags = -1L;

    public ActivityServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.backImage = (ImageView) bindings[1];
        this.qwRecyclerView = (RecyclerView) bindings[2];
        this.qqLayout = (LinearLayout) bindings[3];
        this.telLayout = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Read and reset together under the lock, so an invalidateAll from another thread lands
        // either before the reset or after it, never in between.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
