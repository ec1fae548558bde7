/*
 * Binds one HomeMaterielDataBean to a row that has a title, an icon and a description view. The
 * constructor finds the views through mapBindings and ends with invalidateAll, so a first binding
 * pass is always queued. setMaterielData, or setVariable with id 41, stores the bean, raises bit
 * 0x1 in mDirtyFlags and requests a rebind. executeBindings later reads and clears the bits under
 * the object lock and pushes the bean's icon and title into the views. The description view is
 * exposed to callers but is never written here.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;

public class ItemFunctabStyle2Binding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The description view carries no binding tag, so mapBindings finds it by resource id and
        // puts it in slot 3; slots 0 to 2 come from tags.
        sViewsWithIds.put(R.id.functab_item_tv_desc, 3);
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
    // variables
    @Nullable
    private HomeMaterielDataBean mMaterielData;

    public ItemFunctabStyle2Binding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 the title, 2 the icon and 3 the description.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Only views located by tag have their tag reset to null; the description view was found
        // by id and keeps its tag.
        this.rootLayout.setTag(null);
        this.descText = (android.widget.TextView) bindings[3];
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit. Plain assignment replaces the all-ones
                // starting value of the field, so after construction only 0x2 is pending.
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
        // Only id 41 is accepted. Any other id leaves the binding unchanged and returns false, so
        // the caller can tell the variable does not belong to this layout.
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
        // The same id 41 is announced to property-change listeners before the rebind is queued.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A setter that runs while the views
            // are being updated therefore raises a fresh bit and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String strDataIcon = null;
        HomeMaterielDataBean MaterielData = mMaterielData;
        String strDataTitle = null;

        // Either bit forces a full recompute: 0x1 from the setter or 0x2 from invalidateAll. For
        // example, flags 0x2 after construction give 0x2 & 0x3 = 0x2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, and those nulls are still passed to the
                // icon loader and the title view below.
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
