/*
 * Binds a task-detail view tree to typed fields, and uses one GiftBean to fill the game name and
 * the game icon. The constructor looks up every view once through mapBindings, then calls
 * invalidateAll to mark a full rebind. setGift stores the bean and raises its own dirty bit.
 * executeBindings takes a snapshot of mDirtyFlags under the lock, clears it, and pushes the bean's
 * name and icon when either bit was set. The other views are exposed for callers to drive directly
 * and are never written here.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;

public class FragmentTaskDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 0 to 2 are absent because
        // mapBindings finds those views by their binding tags instead, which is why the
        // constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.task_detail_game_desc, 3);
        sViewsWithIds.put(R.id.task_detail_played, 4);
        sViewsWithIds.put(R.id.task_detail_arc_view, 5);
        sViewsWithIds.put(R.id.task_detail_get_time_desc, 6);
        sViewsWithIds.put(R.id.task_detail_conditions_desc, 7);
        sViewsWithIds.put(R.id.task_detail_wv, 8);
        sViewsWithIds.put(R.id.task_detail_btn_game_task, 9);
        sViewsWithIds.put(R.id.commonLoadingView, 10);
    }
    // views
    @NonNull
    public final com.quasanex.game.view.widget.CommonLoadingView commonLoadingView;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    public final com.quasanex.game.view.widget.ArcView arcView;
    @NonNull
    public final com.quasanex.game.view.widget.GameTaskButton gameTaskButton;
    @NonNull
    public final android.widget.TextView conditionsDesc;
    @NonNull
    public final android.widget.TextView gameDesc;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final android.widget.TextView getTimeDesc;
    @NonNull
    public final com.quasanex.game.view.widget.RCImageView gameIcon;
    @NonNull
    public final android.widget.TextView played;
    @NonNull
    public final com.quasanex.game.ui.webview.ZkyWebView webView;
    // variables
    @Nullable
    private com.quasanex.game.bean.GiftBean gift;

    public FragmentTaskDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A length of 11 covers slots 0 through 10, which the casts below read.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.commonLoadingView = (com.quasanex.game.view.widget.CommonLoadingView) bindings[10];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arcView = (com.quasanex.game.view.widget.ArcView) bindings[5];
        this.gameTaskButton = (com.quasanex.game.view.widget.GameTaskButton) bindings[9];
        this.conditionsDesc = (android.widget.TextView) bindings[7];
        this.gameDesc = (android.widget.TextView) bindings[3];
        this.gameName = (android.widget.TextView) bindings[2];
        this.gameName.setTag(null);
        this.getTimeDesc = (android.widget.TextView) bindings[6];
        this.gameIcon = (com.quasanex.game.view.widget.RCImageView) bindings[1];
        this.gameIcon.setTag(null);
        this.played = (android.widget.TextView) bindings[4];
        this.webView = (com.quasanex.game.ui.webview.ZkyWebView) bindings[8];
        setRootTag(root);
        // Called last so every final view field is assigned before a rebind can read gameName or
        // gameIcon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone passes the 0x3 mask test in
                // executeBindings, and the assignment also replaces the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones value held before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted. Any other id returns false and leaves the state unchanged, and a
        // value that is not a GiftBean throws ClassCastException at the cast.
        if (25 == variableId) {
            setGift((com.quasanex.game.bean.GiftBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGift(@Nullable com.quasanex.game.bean.GiftBean gift) {
        // The field is written before the flag is raised, so the pass that sees bit 0x1 reads this
        // bean.
        this.gift = gift;
        synchronized(this) {
            // ORed so that a pending full rebind (0x2) is kept; with both bits set the value is
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen under the same lock that setGift uses, so a bit raised
            // after this snapshot stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quasanex.game.bean.GiftBean gift = this.gift;
        java.lang.String giftGameGameIcon = null;
        java.lang.String giftGameiconGameName = null;
        // Example: after setGift alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so both
        // getters run. With a null gift they are skipped and both strings stay null.
        if ((dirtyFlags & 0x3L) != 0 && gift != null) {
            giftGameiconGameName = gift.getGame_name();
            giftGameGameIcon = gift.getGame_icon();
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // Runs for a null gift as well, so the name and icon views receive null input
                // instead of being skipped.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, giftGameiconGameName);
                com.quasanex.game.util.ImageUtil.loadGlideImage(this.gameIcon, giftGameGameIcon);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor passed 0 observed fields to super, so no field
        // change ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gift
        flag 1 (0x2L): null
    flag mapping end*/
}
