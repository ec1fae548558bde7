/*
 * Binds the invite screen's layout to one ShareDetail value, which fills three text views: the
 * rule text, the member count and the share total. Views are found once in the constructor through
 * mapBindings, and the view fields keep them for the life of the binding. setShareDetail or
 * invalidateAll marks a dirty bit and requests a rebind. The later executeBindings pass reads the
 * bean and writes the text. Access to the dirty flags is synchronized, so setters may run on
 * another thread than the one that applies the bindings.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.ShareDetail;

public class ActivityInviteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views that carry no binding expression are looked up by id and stored at slots 4 to 7 of
        // the bindings array; slots 0 to 3 are the root and the three bound text views, found by
        // their binding tags.
        sViewsWithIds.put(R.id.tv_invite, 4);
        sViewsWithIds.put(R.id.tv_look_award, 5);
        sViewsWithIds.put(R.id.rl_top, 6);
        sViewsWithIds.put(R.id.ib_back2, 7);
    }

    @NonNull
    public final ImageButton backButton;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final TextView ruleText;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView memberCountText;
    @NonNull
    public final TextView inviteText;
    @NonNull
    public final TextView lookAwardText;
    @NonNull
    public final TextView shareTotalText;
    @Nullable
    private ShareDetail shareDetail;

    // dirty flags: 0x1L shareDetail, 0x2L full rebind
    private long mDirtyFlags = -1;

    public ActivityInviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 8 slots, one for each view field here, and the casts below depend on those
        // slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds);
        this.backButton = (ImageButton) bindings[7];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the tags on bound views removes the binding markers after lookup so they are
        // not left on the real views.
        this.rootLayout.setTag(null);
        this.ruleText = (TextView) bindings[1];
        this.ruleText.setTag(null);
        this.topLayout = (RelativeLayout) bindings[6];
        this.memberCountText = (TextView) bindings[3];
        this.memberCountText.setTag(null);
        this.inviteText = (TextView) bindings[4];
        this.lookAwardText = (TextView) bindings[5];
        this.shareTotalText = (TextView) bindings[2];
        this.shareTotalText.setTag(null);
        setRootTag(root);
        // Forces the first bind so that the texts are filled even if setShareDetail is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit, which executeBindings treats the
            // same as a bean change through its 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 60 is accepted, and its value is cast to ShareDetail; any other id
        // returns false so the caller knows this layout does not use it.
        boolean variableSet = true;
        if (60 == variableId) {
            setShareDetail((ShareDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShareDetail(@Nullable ShareDetail shareDetail) {
        this.shareDetail = shareDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of variable id 60 before scheduling the rebind that will redraw the
        // three texts.
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is held as a plain field, not as an observable, so no field change ever needs a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a setter that runs during the pass sets a
            // fresh bit and gets its own later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shareDetailShareTotalString = null;
        java.lang.String shareDetailMemCntString = null;
        java.lang.String shareDetailRule = null;
        float shareDetailShareTotal = 0.0F;
        int shareDetailMemCnt = 0;
        com.quasanex.game.bean.ShareDetail shareDetail = this.shareDetail;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean the defaults stay in place, so the rule text is set to null and the
            // counts read "0.0" and "0".
            if (shareDetail != null) {
                // read shareDetail.share_total
                shareDetailShareTotal = shareDetail.getShare_total();
                // read shareDetail.mem_cnt
                shareDetailMemCnt = shareDetail.getMem_cnt();
                // read shareDetail.rule
                shareDetailRule = shareDetail.getRule();
            }

            // String concatenation formats the raw numbers, for example a share total of 12.5
            // gives "12.5" and a member count of 3 gives "3".
            shareDetailShareTotalString = "" + shareDetailShareTotal;
            shareDetailMemCntString = "" + shareDetailMemCnt;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ruleText, shareDetailRule);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberCountText, shareDetailMemCntString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.shareTotalText, shareDetailShareTotalString);
        }
    }
}
