/*
 * Binds the sign-in card layout, which holds two copies of the include_welfare_signin layout, one
 * in each frame. Beyond a dirty flag the parent keeps no state. invalidateAll, hasPendingBindings
 * and executeBindings each act on this binding and then on both included bindings, normal first,
 * so one call here drives both cards.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.quasanex.game.R;

/**
 * The sign-in view: the normal and the detail style of the card, each in its own frame.
 */
public class ViewWelfareSigninBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 5 in all.
        includedLayouts.setIncludes(1, new String[] {"include_welfare_signin"}, new int[] {3}, new int[] {R.layout.include_welfare_signin});
        // The first argument is the slot of the frame that hosts the include, and the int array
        // gives the slot its binding lands in. Frame 1 hosts slot 3 and frame 2 hosts slot 4,
        // matching the casts in the constructor.
        includedLayouts.setIncludes(2, new String[] {"include_welfare_signin"}, new int[] {4}, new int[] {R.layout.include_welfare_signin});
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    private final FrameLayout normalFrame;
    @NonNull
    private final FrameLayout detailFrame;
    @Nullable
    public final IncludeWelfareSigninBinding layoutSignInNormal;
    @Nullable
    public final IncludeWelfareSigninBinding layoutSignInDetail;
    private long dirtyFlags = -1L;

    public ViewWelfareSigninBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // viewIds stays empty: every view here is found by its tag rather than by an id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.normalFrame = (FrameLayout) bindings[1];
        this.normalFrame.setTag(null);
        this.detailFrame = (FrameLayout) bindings[2];
        this.detailFrame.setTag(null);
        this.layoutSignInNormal = (IncludeWelfareSigninBinding) bindings[3];
        // Makes this binding the include's container, so rebind requests from the include go
        // through this binding.
        setContainedBinding(this.layoutSignInNormal);
        this.layoutSignInDetail = (IncludeWelfareSigninBinding) bindings[4];
        setContainedBinding(this.layoutSignInDetail);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Both includes are invalidated too, so the next pass rebinds them along with this
        // binding.
        layoutSignInNormal.invalidateAll();
        layoutSignInDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either include still has work, even when this binding's own flag is clear.
        if (layoutSignInNormal.hasPendingBindings()) {
            return true;
        }
        if (layoutSignInDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the includes' bindings inside this pass, in the same order as invalidateAll.
        executeBindingsOn(layoutSignInNormal);
        executeBindingsOn(layoutSignInDetail);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
