/*
 * Binds one GameBean to a game list item: the icon, name, size, type tag and one-line text, plus a
 * line made of the start time and the server name. setGame stores the bean, marks bit 0x1 and
 * requests a rebind, and invalidateAll marks bit 0x2. executeBindings then reads the bean once,
 * builds the derived strings through StringUtil, and writes them into the views through ImageUtil
 * and TextViewBindingAdapter. The rank view, download view, flow layout and the other id-mapped
 * views are only exposed, for callers to fill.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.RankView;

public class ViewGameItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout headLayout;
    public final GameDownView2 gameDownView;
    public final FlowLayout flowLayout;
    public final ImageView hotTag;
    public final RCImageView icon;
    public final LinearLayout contentLayout;
    public final ConstraintLayout nameLayout;
    @NonNull
    public final FrameLayout rootLayout;
    public final LinearLayout typeLayout;
    public final RankView rankView;
    public final TextView discountText;
    public final TextView nameText;
    public final TextView serverInfoText;
    public final TextView onewordText;
    public final TextView sizeText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View sizeView;
    @NonNull
    private final TextView tagText;
    @Nullable
    private GameBean game;

    /**
     * Bit 0x1 means the game changed and bit 0x2 means a full rebind; -1 sets both until the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only views without binding expressions get an id entry, at slots 7 to 17; slots 1 to 6
        // hold the bound views, which mapBindings finds without ids.
        sViewsWithIds.put(R.id.rank_view, 7);
        sViewsWithIds.put(R.id.fl_head, 8);
        sViewsWithIds.put(R.id.hot_tag, 9);
        sViewsWithIds.put(R.id.ll_content, 10);
        sViewsWithIds.put(R.id.ll_name, 11);
        sViewsWithIds.put(R.id.tv_discount, 12);
        sViewsWithIds.put(R.id.ll_type, 13);
        sViewsWithIds.put(R.id.view_size, 14);
        sViewsWithIds.put(R.id.game_down_view, 15);
        sViewsWithIds.put(R.id.game_flow_layout, 16);
        sViewsWithIds.put(R.id.v_divider_line, 17);
    }

    public ViewGameItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 18 slots: the root at 0, the six bound views at 1 to 6, and the eleven
        // id-mapped views at 7 to 17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.headLayout = (FrameLayout) bindings[8];
        this.gameDownView = (GameDownView2) bindings[15];
        this.flowLayout = (FlowLayout) bindings[16];
        this.hotTag = (ImageView) bindings[9];
        this.icon = (RCImageView) bindings[1];
        // Each view that carries an expression has its tag cleared after lookup, which is why only
        // slots 0 to 6 get setTag(null).
        this.icon.setTag(null);
        this.contentLayout = (LinearLayout) bindings[10];
        this.nameLayout = (ConstraintLayout) bindings[11];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeLayout = (LinearLayout) bindings[13];
        this.tagText = (TextView) bindings[4];
        this.tagText.setTag(null);
        this.rankView = (RankView) bindings[7];
        this.discountText = (TextView) bindings[12];
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.serverInfoText = (TextView) bindings[6];
        this.serverInfoText.setTag(null);
        this.onewordText = (TextView) bindings[5];
        this.onewordText.setTag(null);
        this.sizeText = (TextView) bindings[3];
        this.sizeText.setTag(null);
        this.dividerView = (View) bindings[17];
        this.sizeView = (View) bindings[14];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2 rather than ORing it in; executeBindings treats this
            // like a game change, since both bits fall under mask 0x3.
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
        // 18 is the variable id of the bound GameBean
        if (18 == variableId) {
            setGame((GameBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGame(@Nullable GameBean game) {
        // executeBindings copies this field into a local at the start of each pass.
        this.game = game;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 18, then schedules the rebind that applies the new bean.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quasanex.game.bean.GameBean game = this.game;
        java.lang.String gameSize = null;
        int gameStartTime = 0;
        java.lang.String gameIcon = null;
        java.lang.String gameOneWord = null;
        java.util.List<java.lang.String> gameType = null;
        java.lang.String gameName = null;
        java.lang.String gameServerName = null;
        java.lang.String gameSizeText = null;
        java.lang.String gameOneServerName = null;
        java.lang.String gameTypeShowType = null;

        // Mask 0x3 covers both the game bit and the full-rebind bit, so either one re-reads every
        // field. With a null bean the reads are skipped and the values keep their defaults: null
        // strings and a start time of 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (game != null) {
                // read game.size
                gameSize = game.getSize();
                // read game.start_time
                gameStartTime = game.getStart_time();
                // read game.icon
                gameIcon = game.getIcon();
                // read game.oneword
                gameOneWord = game.getOneword();
                // read game.type
                gameType = game.getType();
                // read game.gamename
                gameName = game.getGamename();
                // read game.server_name
                gameServerName = game.getServer_name();
            }


            // read "" + game.size
            gameSizeText = "" + gameSize;
            // read formatTime5(game.start_time) + " " + game.server_name
            gameOneServerName = com.quasanex.game.util.StringUtil.formatTime5(gameStartTime) + " " + gameServerName;
            // read com.quasanex.game.util.StringUtil.getShowType(game.type)
            gameTypeShowType = com.quasanex.game.util.StringUtil.getShowType(gameType);
        }
        // The same mask gates the view writes. With a null bean, sizeText shows "null" because ""
        // + null yields that text, and serverInfoText gets formatTime5(0), then a space, then
        // "null".
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon is loaded through ImageUtil from the bean's icon string, which is null when
            // no bean is set.
            com.quasanex.game.util.ImageUtil.loadGlideImage(this.icon, gameIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, gameTypeShowType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, gameName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serverInfoText, gameOneServerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.onewordText, gameOneWord);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, gameSizeText);
        }
    }
}
