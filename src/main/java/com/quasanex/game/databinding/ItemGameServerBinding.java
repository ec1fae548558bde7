/*
 * Binds one server entry (a ServerBean.ListBean) to a list row: game icon, game name, server
 * description, server name and a formatted start time. The constructor looks up the views and
 * marks the binding dirty. setListBean stores the bean, sets bit 0x1 and requests a rebind.
 * executeBindings then reads the bean once and pushes the values into the views, with mDirtyFlags
 * guarded by synchronized(this) as the state shared between the setter and the binding pass.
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
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.ServerBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.HotTag;
import com.quasanex.game.view.widget.RCImageView;

public class ItemGameServerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.hot_tag, 6);
        viewsWithIds.put(R.id.tv_remind, 7);
    }
    // views
    @NonNull
    public final HotTag hotTag;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    private final RCImageView gameIcon;
    @NonNull
    private final TextView gameName;
    @NonNull
    private final TextView serverDesc;
    @NonNull
    private final TextView startTimeText;
    @NonNull
    private final TextView serverName;
    // variables
    @Nullable
    private ServerBean.ListBean listBean;
    @NonNull
    public final TextView remindText;

    public ItemGameServerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 8 slots: the root in slot 0, the five bound views in slots 1–5, and the
        // two id-only views; a layout with different view types in those slots fails at the casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
        this.hotTag = (HotTag) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gameIcon = (RCImageView) bindings[1];
        this.gameIcon.setTag(null);
        this.gameName = (TextView) bindings[2];
        this.gameName.setTag(null);
        this.serverDesc = (TextView) bindings[3];
        this.serverDesc.setTag(null);
        this.startTimeText = (TextView) bindings[4];
        this.startTimeText.setTag(null);
        this.serverName = (TextView) bindings[5];
        this.serverName.setTag(null);
        this.remindText = (TextView) bindings[7];
        setRootTag(root);
        // Forces the first pass to run even without a bean, so every bound view is written at
        // least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only the invalidate bit 0x2 regardless of
                // what was pending.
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
        // Only id 40 is handled; any other id returns false, and a value of another type under id
        // 40 throws at the cast.
        if (40 == variableId) {
            setListBean((ServerBean.ListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListBean(@Nullable ServerBean.ListBean ListBean) {
        this.listBean = ListBean;
        synchronized(this) {
            // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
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
            // Reading and zeroing together means a change made during the pass is kept for the
            // next pass rather than lost.
            mDirtyFlags = 0;
        }
        int listBeanStartTime = 0;
        String listBeanGameIcon = null;
        String listBeanGameName = null;
        String startTimeTextAndroidStringGameServerStartTimeStringUtilFormatTime5ListBeanStartTime = null;
        String listBeanServerDesc = null;
        String listBeanServerName = null;
        ServerBean.ListBean listBean = this.listBean;

        // With a null listBean the string fields stay null but listBeanStartTime stays 0, and
        // formatTime5 still runs on it below.
        if ((dirtyFlags & 0x3L) != 0) {



                // Worked case: listBean null leads to formatTime5(0), so startTimeText shows
                // whatever that call returns for 0 instead of being cleared like the other four
                // views.
                if (listBean != null) {
                    // read listBean.game_icon
                    listBeanGameIcon = listBean.getGame_icon();
                    // read listBean.game_name
                    listBeanGameName = listBean.getGame_name();
                    // read listBean.start_time
                    listBeanStartTime = listBean.getStart_time();
                    // read listBean.server_desc
                    listBeanServerDesc = listBean.getServer_desc();
                    // read listBean.server_name
                    listBeanServerName = listBean.getServer_name();
                }


                // read StringUtil.formatTime5(listBean.start_time)
                startTimeTextAndroidStringGameServerStartTimeStringUtilFormatTime5ListBeanStartTime = StringUtil.formatTime5(listBeanStartTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each setter call rewrites all five views, since both dirty bits lead to the same
            // writes.
            ImageUtil.loadGlideImage(this.gameIcon, listBeanGameIcon);
            TextViewBindingAdapter.setText(this.gameName, listBeanGameName);
            TextViewBindingAdapter.setText(this.serverDesc, listBeanServerDesc);
            TextViewBindingAdapter.setText(this.startTimeText, startTimeTextAndroidStringGameServerStartTimeStringUtilFormatTime5ListBeanStartTime);
            TextViewBindingAdapter.setText(this.serverName, listBeanServerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listBean
        flag 1 (0x2L): null
    flag mapping end*/
}
