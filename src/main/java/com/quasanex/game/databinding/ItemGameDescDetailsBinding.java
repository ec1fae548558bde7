/*
 * Holds references to the views of a game description block. These are a one-line text, a
 * horizontal video list, a welfare section with image, collapsible text and toggle button, and a
 * description section with intro text, collapsible text and toggle button. There is no bound
 * variable. executeBindings only clears the dirty bits, so every view is filled by outside code
 * through the public fields. The private root LinearLayout in slot 0 is the only view located by
 * tag, and the only one whose tag is reset.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class ItemGameDescDetailsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ten views have no binding tags and are found by resource id into slots 1 to 10, which is
        // why mapBindings is asked for 11 slots below.
        sViewsWithIds.put(R.id.detail_desc_one_word_tv, 1);
        sViewsWithIds.put(R.id.detail_banner_video_rv, 2);
        sViewsWithIds.put(R.id.detail_welfare_intro_block, 3);
        sViewsWithIds.put(R.id.detail_welfare_intro_collapsible_tv, 4);
        sViewsWithIds.put(R.id.detail_welfare_intro_collapsed_btn, 5);
        sViewsWithIds.put(R.id.detail_welfare_img, 6);
        sViewsWithIds.put(R.id.detail_desc_block, 7);
        sViewsWithIds.put(R.id.detail_intro_tv, 8);
        sViewsWithIds.put(R.id.detail_desc_collapsible_tv, 9);
        sViewsWithIds.put(R.id.detail_desc_collapsed_btn, 10);
    }
    // views
    @NonNull
    public final com.quasanex.game.view.widget.HorizontalVPlayerRView videoList;
    @NonNull
    public final android.support.constraint.ConstraintLayout descBlock;
    @NonNull
    public final android.widget.TextView descCollapsedBtn;
    @NonNull
    public final com.quasanex.game.view.widget.CollapsibleTextView descCollapsibleText;
    @NonNull
    public final android.widget.TextView oneWordText;
    @NonNull
    public final android.widget.TextView introText;
    @NonNull
    public final android.widget.ImageView welfareImage;
    @NonNull
    public final android.widget.FrameLayout welfareBlock;
    @NonNull
    public final android.widget.TextView welfareCollapsedBtn;
    @NonNull
    public final com.quasanex.game.view.widget.CollapsibleTextView welfareCollapsibleText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemGameDescDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root from its tag; each other slot index matches the id table above, for
        // example 2 for the video list and 7 for the description block.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.videoList = (com.quasanex.game.view.widget.HorizontalVPlayerRView) bindings[2];
        this.descBlock = (android.support.constraint.ConstraintLayout) bindings[7];
        this.descCollapsedBtn = (android.widget.TextView) bindings[10];
        this.descCollapsibleText = (com.quasanex.game.view.widget.CollapsibleTextView) bindings[9];
        this.oneWordText = (android.widget.TextView) bindings[1];
        this.introText = (android.widget.TextView) bindings[8];
        this.welfareImage = (android.widget.ImageView) bindings[6];
        this.welfareBlock = (android.widget.FrameLayout) bindings[3];
        this.welfareCollapsedBtn = (android.widget.TextView) bindings[5];
        this.welfareCollapsibleText = (com.quasanex.game.view.widget.CollapsibleTextView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root came from a tag, so it is the only view whose tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so invalidating amounts to marking this one bit and
                // queuing a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits under the lock is the whole pass; nothing in this layout depends on
        // data held by the binding.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
