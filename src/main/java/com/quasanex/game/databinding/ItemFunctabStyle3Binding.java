/*
 * Binds one HomeMaterielDataBean to a card: the bean's icon and title fill an image view and a
 * text view. The card's root is a ShadowLayout2 that wraps a background RelativeLayout and a
 * description view. The constructor maps the views and calls invalidateAll, so the first pass
 * always runs. setMaterielData, or setVariable with id 41, stores the bean, sets bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and writes only
 * the icon and title.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;

public class ItemFunctabStyle3Binding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The background layout and the description view have no binding tags, so they are located
        // by resource id into slots 3 and 4.
        sViewsWithIds.put(R.id.functab_item_ll_bg, 3);
        sViewsWithIds.put(R.id.functab_item_tv_desc, 4);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView descText;
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final android.widget.TextView titleText;
    /**
     * Slot 0, the root of the layout. It is private and is used here only to reset its tag.
     */
    @NonNull
    private final com.quasanex.game.view.widget.ShadowLayout2 shadowLayout;
    // variables
    @Nullable
    private HomeMaterielDataBean mMaterielData;

    public ItemFunctabStyle3Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the shadow root, 1 the title, 2 the icon, and 3 and 4 come from the id
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Despite its name, rootLayout is the background layout found by id in slot 3; the layout
        // root is shadowLayout in slot 0.
        this.rootLayout = (android.widget.RelativeLayout) bindings[3];
        this.descText = (android.widget.TextView) bindings[4];
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.shadowLayout = (com.quasanex.game.view.widget.ShadowLayout2) bindings[0];
        this.shadowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 replaces the field's all-ones initial value, and that bit alone
                // is enough to trigger a full bind.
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
        // Any id other than 41 is rejected with false and changes nothing.
        if (41 == variableId) {
            setMaterielData((HomeMaterielDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMaterielData(@Nullable HomeMaterielDataBean MaterielData) {
        this.mMaterielData = MaterielData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about id 41 first; the actual view update waits for the queued
        // rebind.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits inside the lock means hasPendingBindings reports false from here
            // on, unless a setter raises a bit again during this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String strDataIcon = null;
        HomeMaterielDataBean MaterielData = mMaterielData;
        String strDataTitle = null;

        // The mask 0x3 covers both the setter bit and the invalidate-all bit, so either one
        // recomputes the strings.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, icon and title stay null and are still written to the views
                // below.
                if (MaterielData != null) {
                    strDataIcon = MaterielData.getIcon();
                    strDataTitle = MaterielData.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageUtil.loadGlideImage(this.iconImage, strDataIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, strDataTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): materielData
        flag 1 (0x2L): null
    flag mapping end*/
}
