/*
 * Binds one GameBean.Msg entry to an activity row, writing its title and description into two
 * TextViews; no image is loaded. setMsg, directly or through setVariable with id 17, stores the
 * entry, sets dirty bit 0x1 and requests a rebind, after which executeBindings reads both strings
 * and writes them. The constructor's invalidateAll makes sure the first pass happens.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameBean;

public class ItemGameactivityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.item_game_act_ic_more, 3);
    }
    // views
    @NonNull
    public final TextView descText;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private GameBean.Msg msg;

    public ItemGameactivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root in 0, the title in 1, the description in 2 and the more icon in 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds);
        this.descText = (TextView) bindings[2];
        this.descText.setTag(null);
        this.moreIcon = (ImageView) bindings[3];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The initial pass writes null to both text views when no Msg has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the invalidate bit only.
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
        // Id 17 is handled; other ids leave state untouched and return false.
        if (17 == variableId) {
            setMsg((GameBean.Msg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMsg(@Nullable GameBean.Msg Msg) {
        this.msg = Msg;
        synchronized(this) {
            // Bit 0x1 marks that msg changed; the lock matches executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
            // Zeroing during the read keeps later setter calls for a following pass.
            mDirtyFlags = 0;
        }
        String msgDesc = null;
        String msgTitle = null;
        GameBean.Msg msg = this.msg;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null msg leaves both title and description null.
                if (msg != null) {
                    // read msg.desc
                    msgDesc = msg.getDesc();
                    // read msg.title
                    msgTitle = msg.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are rewritten whichever dirty bit caused the pass.
            TextViewBindingAdapter.setText(this.descText, msgDesc);
            TextViewBindingAdapter.setText(this.titleText, msgTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): msg
        flag 1 (0x2L): null
    flag mapping end*/
}
