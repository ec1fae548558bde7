/*
 * Binds a GameBean to a recommendation list item: the bean's icon URL goes to an RCImageView
 * through ImageUtil.loadGlideImage, and its game name and one-line text go to two TextViews. The
 * constructor resolves every view from the inflated layout and marks the binding fully dirty.
 * setGameBean, reached directly or through setVariable, sets bit 0x1 and requests a rebind, and
 * executeBindings later reads the bean and writes the views. mDirtyFlags, guarded by
 * synchronized(this), is the state these methods share.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemGameRecommendBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Maps layout ids to slots 4–10 of the bindings array; these views are found by id only and
     * exposed as fields, and executeBindings never writes them.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.fl_head, 4);
        viewsWithIds.put(R.id.hot_tag, 5);
        viewsWithIds.put(R.id.ll_name, 6);
        viewsWithIds.put(R.id.tv_gifts, 7);
        viewsWithIds.put(R.id.tv_activity, 8);
        viewsWithIds.put(R.id.tv_discount, 9);
        viewsWithIds.put(R.id.game_down_view, 10);
    }
    // views
    @NonNull
    public final FrameLayout flHead;
    @NonNull
    public final GameDownView2 gameDownView;
    @NonNull
    public final ImageView hotTag;
    @NonNull
    public final RCImageView gameIcon;
    @NonNull
    public final LinearLayout llName;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    private final TextView gameName;
    @NonNull
    public final TextView activityText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView giftsText;
    @NonNull
    public final TextView oneWord;
    // variables
    @Nullable
    private GameBean gameBean;

    public ItemGameRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an 11-slot array: slot 0 is the root, slots 1–3 are the views written by
        // executeBindings, and slots 4–10 come from viewsWithIds; each cast below assumes the
        // layout puts that view type in that slot and otherwise throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        this.flHead = (FrameLayout) bindings[4];
        this.gameDownView = (GameDownView2) bindings[10];
        this.hotTag = (ImageView) bindings[5];
        this.gameIcon = (RCImageView) bindings[1];
        // Only the root and the bound views in slots 1–3 have their tags reset to null after
        // lookup; the id-only views keep theirs.
        this.gameIcon.setTag(null);
        this.llName = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gameName = (TextView) bindings[2];
        this.gameName.setTag(null);
        this.activityText = (TextView) bindings[8];
        this.discountText = (TextView) bindings[9];
        this.giftsText = (TextView) bindings[7];
        this.oneWord = (TextView) bindings[3];
        this.oneWord.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass fills the views even if setGameBean is never
        // called, in which case they receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: since field initializers run before this constructor
                // body, it replaces the all-ones initial value and any pending bit with 0x2 alone,
                // which still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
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
        // 18 is the only id this binding accepts; any other id returns false without touching
        // state, while a non-GameBean value under id 18 fails at the cast.
        if (18 == variableId) {
            setGameBean((GameBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGameBean(@Nullable GameBean GameBean) {
        this.gameBean = GameBean;
        synchronized(this) {
            // OR keeps a pending invalidate bit, so 0x2 | 0x1 gives 0x3 and both causes are
            // handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked step, so a setter that runs while the views
            // are being written sets a fresh bit and triggers another pass instead of being wiped.
            mDirtyFlags = 0;
        }
        String gameBeanIcon = null;
        String gameBeanOneword = null;
        String gameBeanGamename = null;
        GameBean gameBean = this.gameBean;

        // Any of 0x1, 0x2 or 0x3 passes the mask; with a null bean all three locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (gameBean != null) {
                    // read gameBean.icon
                    gameBeanIcon = gameBean.getIcon();
                    // read gameBean.oneword
                    gameBeanOneword = gameBean.getOneword();
                    // read gameBean.gamename
                    gameBeanGamename = gameBean.getGamename();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean the icon loader and both text views receive null.
            ImageUtil.loadGlideImage(this.gameIcon, gameBeanIcon);
            TextViewBindingAdapter.setText(this.gameName, gameBeanGamename);
            TextViewBindingAdapter.setText(this.oneWord, gameBeanOneword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameBean
        flag 1 (0x2L): null
    flag mapping end*/
}
