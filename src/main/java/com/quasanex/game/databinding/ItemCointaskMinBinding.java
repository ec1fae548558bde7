/*
 * Binds the compact coin-task layout, used inside ItemCointaskBinding, to a HomeMaterielDataBean,
 * filling its icon, title and introduction. The button stays unbound and is exposed as a field.
 * setMaterielData records the bean and sets bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings writes the three views when either bit is set.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemCointaskMinBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the button is found by id, at slot 4; slots 1 to 3 are the bound icon, title and
        // introduction views.
        viewIds.put(R.id.item_cointask_btn, 4);
    }

    @NonNull
    public final TextView buttonText;
    @NonNull
    public final RCImageView iconImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView introText;
    @NonNull
    public final TextView titleText;

    private HomeMaterielDataBean materielData;

    // dirty flag
    private long dirtyFlags = -1;

    public ItemCointaskMinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, with the root layout at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.buttonText = (TextView) bindings[4];
        this.iconImage = (RCImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.introText = (TextView) bindings[3];
        // The introduction view is private and only written by executeBindings, so its text comes
        // from the bean alone.
        this.introText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with the full-refresh bit; the 0x3 mask in
                // executeBindings covers it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 44 is the binding variable id of the materiel data
        if (44 == variableId) {
            setMaterielData((HomeMaterielDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMaterielData(@Nullable HomeMaterielDataBean materielData) {
        this.materielData = materielData;
        synchronized(this) {
            // The bit is set under the lock that executeBindings takes, so a concurrent pass
            // cannot lose it.
            dirtyFlags |= 0x1L;
        }
        // Uses the same variable id, 44, as the enclosing coin-task binding, so one id reaches
        // both bindings.
        notifyPropertyChanged(44);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String materielDataIntroduction = null;
        java.lang.String materielDataTitle = null;
        java.lang.String materielDataIcon = null;
        com.quasanex.game.home.bean.HomeMaterielDataBean materielData = this.materielData;

        // Example: a bean set after a full refresh gives 0x1 | 0x2 = 0x3, and any non-zero result
        // of the mask rebinds all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the bean is null, the icon, title and introduction stay null.
                if (materielData != null) {
                    // read materielData.introduction
                    materielDataIntroduction = materielData.getIntroduction();
                    // read materielData.title
                    materielDataTitle = materielData.getTitle();
                    // read materielData.icon
                    materielDataIcon = materielData.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The writes run with null values too, which blanks the views when the bean is
            // cleared.
            ImageUtil.loadImage(this.iconImage, materielDataIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introText, materielDataIntroduction);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, materielDataTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): materielData
        flag 1 (0x2L): null
    flag mapping end*/
}
