/*
 * Binds a layout holding a swipe-refresh container, a web view, a drag view and a game card, and
 * fills the card's icon, name and one-line text from a GameBean. The constructor maps the view
 * tree once and calls invalidateAll, which sets dirty bit 0x2 and requests a rebind. setGameBean
 * stores the bean, sets bit 0x1 and also requests one. executeBindings later takes and clears the
 * bits under the object lock and, if either bit is set, writes the bean's values into the three
 * card views.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.DragView;
import com.quasanex.game.view.widget.RCImageView;
import com.zenrotor.sdkweb.view.HuoWebView;

public class ActivityWebviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        // Only views reached purely by id are listed here; slots 0 to 3 are found through their
        // layout tags, which the constructor then clears.
        viewIndexMap.put(R.id.swipe_refresh, 4);
        viewIndexMap.put(R.id.web_view, 5);
        viewIndexMap.put(R.id.ll_game, 6);
        viewIndexMap.put(R.id.tv_remind, 7);
        viewIndexMap.put(R.id.drag_view, 8);
    }

    @NonNull
    public final DragView dragView;
    @NonNull
    public final LinearLayout gameLayout;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final RCImageView gameIcon;
    @NonNull
    private final TextView gameName;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView oneWordText;
    @NonNull
    public final TextView remindText;
    @NonNull
    public final HuoWebView webView;
    private long dirtyFlags = -1L;
    @Nullable
    private GameBean gameBean;

    public ActivityWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 9 slots are the root at 0 plus indices 1 to 8, so every index put into viewIndexMap
        // must stay below 9.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexMap);
        this.dragView = (DragView) bindings[8];
        this.gameLayout = (LinearLayout) bindings[6];
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.gameIcon = (RCImageView) bindings[1];
        this.gameIcon.setTag(null);
        this.gameName = (TextView) bindings[2];
        this.gameName.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[4];
        this.oneWordText = (TextView) bindings[3];
        this.oneWordText.setTag(null);
        this.remindText = (TextView) bindings[7];
        this.webView = (HuoWebView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything; since executeBindings tests the mask 0x3, this bit
            // alone refreshes the card, with nulls if no bean was ever set.
            dirtyFlags = 0x2L;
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
        // Id 18 is the same id sent to notifyPropertyChanged; a value of another type under it
        // fails the GameBean cast, and any other id returns false.
        if (18 == variableId) {
            setGameBean((GameBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGameBean(@Nullable GameBean GameBean) {
        // A null bean is accepted and clears the icon and both texts on the next pass.
        this.gameBean = GameBean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the flags to zero under the lock means a setGameBean call made during this
            // pass raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GameBean gameBean = this.gameBean;

        if ((dirtyFlags & 0x3L) != 0) {
            // The inner mask tests repeat the outer one, so they always pass here; with a null
            // bean, each of the three views receives null.
            ImageUtil.loadGlideImage(this.gameIcon, (((dirtyFlags & 0x3L) != 0) ? ((gameBean != null) ?
                    gameBean.getIcon() : null) : null));
            TextViewBindingAdapter.setText(this.gameName,
                    (((dirtyFlags & 0x3L) != 0) ? ((gameBean != null) ? gameBean.getGamename() : null)
                            : null));
            TextViewBindingAdapter.setText(this.oneWordText,
                    (((dirtyFlags & 0x3L) != 0) ? ((gameBean != null) ? gameBean.getOneword() : null)
                            : null));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
