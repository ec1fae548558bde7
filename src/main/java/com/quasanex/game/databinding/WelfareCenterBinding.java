/*
 * Binds the welfare-center module: a title text, one flash-sale include and two activity includes,
 * the activity includes each wrapped in a frame. The parent binds no variables. Its invalidateAll,
 * hasPendingBindings and executeBindings each handle its own dirty flag and then the three
 * includes in the fixed order seckill, new activity, hot activity, so one invalidation or rebind
 * here reaches every card.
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
import android.widget.TextView;
import com.quasanex.game.R;

/**
 * The welfare-center module: a title, the flash-sale card and two activity cards, each card in its own frame.
 */
public class WelfareCenterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 7 in all.
        includedLayouts.setIncludes(0, new String[] {"include_welfare_seckill"}, new int[] {2}, new int[] {R.layout.include_welfare_seckill});
        // The first argument is the slot of the view that hosts the include. The seckill include
        // sits in the root (slot 0) and lands in slot 2. The two activity includes sit in the
        // frames at slots 3 and 4 and land in slots 5 and 6.
        includedLayouts.setIncludes(3, new String[] {"include_welfare_activity"}, new int[] {5}, new int[] {R.layout.include_welfare_activity});
        includedLayouts.setIncludes(4, new String[] {"include_welfare_activity"}, new int[] {6}, new int[] {R.layout.include_welfare_activity});
        // The title is the only view found by id, in slot 1.
        viewIds.put(R.id.welfare_center_title, 1);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    public final IncludeWelfareSeckillBinding includeSeckill;
    @NonNull
    private final FrameLayout newActivityFrame;
    @NonNull
    private final FrameLayout hotActivityFrame;
    @Nullable
    public final IncludeWelfareActivityBinding includeNewActivity;
    @Nullable
    public final IncludeWelfareActivityBinding includeHotActivity;
    private long dirtyFlags = -1L;

    public WelfareCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots; the casts below must match the slot numbers set in the static block, or the
        // constructor throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.includeSeckill = (IncludeWelfareSeckillBinding) bindings[2];
        // Making the include contained routes its rebind requests through this binding.
        setContainedBinding(this.includeSeckill);
        this.newActivityFrame = (FrameLayout) bindings[3];
        this.newActivityFrame.setTag(null);
        this.hotActivityFrame = (FrameLayout) bindings[4];
        this.hotActivityFrame.setTag(null);
        this.includeNewActivity = (IncludeWelfareActivityBinding) bindings[5];
        setContainedBinding(this.includeNewActivity);
        this.includeHotActivity = (IncludeWelfareActivityBinding) bindings[6];
        setContainedBinding(this.includeHotActivity);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidates each include as well, so the whole module is rebound on the next pass.
        includeSeckill.invalidateAll();
        includeNewActivity.invalidateAll();
        includeHotActivity.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks the includes in order and stops at the first one with pending work.
        if (includeSeckill.hasPendingBindings()) {
            return true;
        }
        if (includeNewActivity.hasPendingBindings()) {
            return true;
        }
        if (includeHotActivity.hasPendingBindings()) {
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
        // The includes are bound inside this binding's pass rather than in separate passes of
        // their own.
        executeBindingsOn(includeSeckill);
        executeBindingsOn(includeNewActivity);
        executeBindingsOn(includeHotActivity);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
