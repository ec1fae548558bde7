/*
 * Binds one row of a share user list. setShareUser stores the bean, sets bit 1 and requests a
 * rebind. executeBindings then reads the username, game name and creation time, formats the time
 * with StringUtil.formatTime2 and writes the three texts. The trGame row is found by id and never
 * written here. Flags are snapshotted and cleared under the lock, so concurrent setter calls are
 * not lost.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.ShareUserListBean;
import com.quasanex.game.util.StringUtil;

public class ItemShareUserListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private ShareUserListBean shareUser;
    @NonNull
    private final TableLayout root;
    @NonNull
    public final LinearLayout trGame;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvGameName;
    @NonNull
    public final TextView tvUsername;

    static {
        viewIdMap = new SparseIntArray();
        // trGame is the only view without a binding expression, so it alone is mapped by id, to
        // slot 4.
        viewIdMap.put(R.id.tr_game, 4);
    }

    public ItemShareUserListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.root = (TableLayout) bindings[0];
        // The root and the three bound text views have their lookup tags cleared once mapBindings
        // has found them.
        this.root.setTag(null);
        this.trGame = (LinearLayout) bindings[4];
        this.tvCreateTime = (TextView) bindings[1];
        this.tvCreateTime.setTag(null);
        this.tvGameName = (TextView) bindings[3];
        this.tvGameName.setTag(null);
        this.tvUsername = (TextView) bindings[2];
        this.tvUsername.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 14 is handled; setShareUser passes the same id to notifyPropertyChanged.
        if (14 == variableId) {
            this.setShareUser((ShareUserListBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setShareUser(@Nullable ShareUserListBean ShareUser) {
        this.shareUser = ShareUser;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll uses bit 2 and setShareUser uses bit 1; executeBindings tests mask 3,
            // so either one triggers the full update.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ShareUserListBean shareUser = this.shareUser;
        // Defaults to 0 rather than null because it is a primitive long.
        long createTimeGetCreate_time = 0L;
        String createTimeLongStringTimeLongString = null;
        String gamenameGetGamename = null;
        String usernameGetUsername = null;
        if ((dirtyFlags & 3L) != 0L) {
            if (shareUser != null) {
                usernameGetUsername = shareUser.getUsername();
                createTimeGetCreate_time = shareUser.getCreate_time();
                gamenameGetGamename = shareUser.getGamename();
            }

            // Formatting runs even with a null bean, so formatTime2 then receives 0 and its result
            // is shown in the time view.
            createTimeLongStringTimeLongString = StringUtil.formatTime2(createTimeGetCreate_time);
        }

        // Repeats the mask 3 test, so the views change only in passes where the values above were
        // recomputed.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.tvUsername, usernameGetUsername);
            TextViewBindingAdapter.setText(this.tvGameName, gamenameGetGamename);
            TextViewBindingAdapter.setText(this.tvCreateTime, createTimeLongStringTimeLongString);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
