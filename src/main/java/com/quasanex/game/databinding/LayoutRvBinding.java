/*
 * Binds a layout with a LinearLayout root and six id-mapped views, including a RecyclerView, to
 * typed fields. The constructor maps seven slots, casts them to fields, links the binding to the
 * root and invalidates. dirtyFlags is the only state: invalidateAll sets it to 0x1,
 * hasPendingBindings tests it and executeBindings zeroes it, all under this object's lock.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;

public class LayoutRvBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The ids fill slots 1 to 6, and the root takes slot 0, so mapBindings below needs size 7.
        viewIdMap.put(R.id.ll_text_root, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.fl_more, 3);
        viewIdMap.put(R.id.rv, 4);
        viewIdMap.put(R.id.cl_root_iv, 5);
        viewIdMap.put(R.id.iv_banner, 6);
    }
    @NonNull
    public final ConstraintLayout iconRootLayout;
    @NonNull
    public final FrameLayout moreContainer;
    @NonNull
    public final ImageView banner;
    @NonNull
    public final LinearLayout textRoot;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 with every bit set, so the binding is pending from the moment it exists.
     */
    private long dirtyFlags = -1L;

    public LayoutRvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts rely on each slot holding the view class used for that id; a mismatch throws
        // ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIdMap);
        this.iconRootLayout = (ConstraintLayout) bindings[5];
        this.moreContainer = (FrameLayout) bindings[3];
        this.banner = (ImageView) bindings[6];
        this.textRoot = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.titleText = (TextView) bindings[2];
        setRootTag(root);
        // Comes after every field assignment, because it requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag value, including the initial -1, reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    /**
     * With zero local fields registered, this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock, so hasPendingBindings reports false after this pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
