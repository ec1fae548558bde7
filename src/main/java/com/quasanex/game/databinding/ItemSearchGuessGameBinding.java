/*
 * Populates a recommended-game row from a GameBean and exposes its layout containers for callers.
 * setGame, or setVariable with id 18, stores the bean, sets bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the flags under the lock, reads
 * eight bean fields and derives display strings with StringUtil and concatenation. It then loads
 * the icon and sets seven texts. Views listed in the id table, such as the flow layout and
 * download area, are not bound here.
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
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.RCImageView;

import java.util.List;

public class ItemSearchGuessGameBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Slots 8 to 15 hold views found by resource id. Slots 1 to 7 are the bound views found
        // through binding tags, and slot 0 is the root, so mapBindings receives a size of 16.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.fl_head, 8);
        viewIds.put(R.id.hot_tag, 9);
        viewIds.put(R.id.ll_name, 10);
        viewIds.put(R.id.tv_discount, 11);
        viewIds.put(R.id.ll_type, 12);
        viewIds.put(R.id.view_size, 13);
        viewIds.put(R.id.game_flow_layout, 14);
        viewIds.put(R.id.game_down_view, 15);
    }
    @NonNull
    public final FrameLayout headLayout;
    @NonNull
    public final RelativeLayout downLayout;
    @NonNull
    public final FlowLayout flowLayout;
    @NonNull
    public final ImageView hotTagImage;
    @NonNull
    public final RCImageView iconImage;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout typeLayout;
    /**
     * Private, unlike the other bound text views, so only this class reaches it.
     */
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView typeText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView serverText;
    @NonNull
    public final TextView onewordText;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView sizeText;
    /**
     * A plain View found by id, kept without a cast to any widget subtype.
     */
    @NonNull
    public final View viewSize;

    @Nullable
    private GameBean game;

    private long dirtyFlags = -1L;

    public ItemSearchGuessGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the widget at that slot in the layout. A mismatch throws
        // ClassCastException while this binding is being built.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includedLayouts, viewIds);
        this.headLayout = (FrameLayout) bindings[8];
        this.downLayout = (RelativeLayout) bindings[15];
        this.flowLayout = (FlowLayout) bindings[14];
        this.hotTagImage = (ImageView) bindings[9];
        this.iconImage = (RCImageView) bindings[1];
        // Tags are cleared only on views that get bound values; the id-table views are left as
        // found.
        this.iconImage.setTag(null);
        this.nameLayout = (LinearLayout) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.typeLayout = (LinearLayout) bindings[12];
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.typeText = (TextView) bindings[5];
        this.typeText.setTag(null);
        this.discountText = (TextView) bindings[11];
        this.serverText = (TextView) bindings[7];
        this.serverText.setTag(null);
        this.onewordText = (TextView) bindings[6];
        this.onewordText.setTag(null);
        this.tagText = (TextView) bindings[3];
        this.tagText.setTag(null);
        this.sizeText = (TextView) bindings[4];
        this.sizeText.setTag(null);
        this.viewSize = (View) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit. The starting value of -1 is replaced here when the constructor
            // calls this.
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
        // Other ids return false and leave the stored game untouched.
        if (18 == variableId) {
            setGame((GameBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setGame(@Nullable GameBean Game) {
        // Only the reference is kept. Later edits to the bean's fields appear only after another
        // setGame or invalidateAll.
        this.game = Game;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, so observers of the binding see the change.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock. A setGame that lands during this
            // pass sets a new bit and causes another pass.
            this.dirtyFlags = 0;
        }
        com.quasanex.game.bean.GameBean game = this.game;
        java.lang.String icon = null;
        java.lang.String size = null;
        // Because this is an int, a missing bean passes 0 to StringUtil.formatTime5.
        int startTime = 0;
        java.lang.String oneword = null;
        java.lang.String singleTag = null;
        List<String> type = null;
        java.lang.String gamename = null;
        java.lang.String serverName = null;
        java.lang.String formattedStartTime = null;
        java.lang.String showType = null;
        java.lang.String startTimeWithSpace = null;
        java.lang.String startTimeAndServer = null;
        java.lang.String sizeString = null;

        // Mask 0x3 rebuilds the values when the game changed (0x1) or the row was invalidated
        // (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // When game is null, each local keeps its default: the icon, text fields and type
                // list are null and the start time is 0. Those defaults still flow into the
                // formatting that follows.
                if (game != null) {
                    // read game.icon
                    icon = game.getIcon();
                    // read game.size
                    size = game.getSize();
                    // read game.start_time
                    startTime = game.getStart_time();
                    // read game.oneword
                    oneword = game.getOneword();
                    // read game.single_tag
                    singleTag = game.getSingle_tag();
                    // read game.type
                    type = game.getType();
                    // read game.gamename
                    gamename = game.getGamename();
                    // read game.server_name
                    serverName = game.getServer_name();
                }


                // read ("") + (game.size)
                sizeString = ("" + (size));
                // read StringUtil.formatTime5(game.start_time)
                formattedStartTime = StringUtil.formatTime5(startTime);
                // read StringUtil.getShowType(game.type)
                showType = StringUtil.getShowType(type);
                // read (StringUtil.formatTime5(game.start_time)) + (" ")
                startTimeWithSpace = ((formattedStartTime) + (" "));
                // read ((StringUtil.formatTime5(game.start_time)) + (" ")) + (game.server_name)
                startTimeAndServer = ((startTimeWithSpace) + (serverName));
        }
        // All seven targets are written together under the same mask. The server line is the
        // formatTime5 output, a space, then the server name, so a null server name shows as the
        // word "null" at the end.
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon url is null when no game is set; it is passed to the loader unchanged.
            ImageUtil.loadGlideImage(this.iconImage, icon);
            TextViewBindingAdapter.setText(this.nameText, gamename);
            // StringUtil.getShowType turns the bean's type list into one string, and it receives
            // null when no game is set.
            TextViewBindingAdapter.setText(this.typeText, showType);
            // Example: if formatTime5 returned "10:00" and the server name were "S1", the text
            // would be "10:00 S1".
            TextViewBindingAdapter.setText(this.serverText, startTimeAndServer);
            TextViewBindingAdapter.setText(this.onewordText, oneword);
            TextViewBindingAdapter.setText(this.tagText, singleTag);
            // The size goes through "" + size, which turns a null size into the text "null".
            TextViewBindingAdapter.setText(this.sizeText, sizeString);
        }
    }
    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false and no field change
        // causes a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
