/*
 * Binds a coin-task list item that contains an included compact layout (ItemCointaskMinBinding).
 * The same HomeMaterielDataBean fills this item's icon and title and is passed on to the included
 * binding. invalidateAll, hasPendingBindings and setLifecycleOwner all forward to the included
 * binding as well, and each pass ends by running the included binding's pass. Dirty bits: 0x1
 * marks a change reported by the included binding, 0x2 a new bean, and 0x4 a full refresh.
 */
package com.quasanex.game.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemCointaskBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    public final TextView buttonText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final RCImageView iconImage;
    @Nullable
    public final com.quasanex.game.databinding.ItemCointaskMinBinding minBinding;
    @NonNull
    public final LinearLayout normalLayout;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    private final TextView titleText;

    private HomeMaterielDataBean materielData;

    // dirty flag
    private long dirtyFlags = -1;

    static {
        // Seven slots in all; the layout at slot 0 (the root) includes item_cointask_min, and that
        // binding is stored at slot 3.
        includedLayouts = new IncludedLayouts(7);
        includedLayouts.setIncludes(0, 
            new String[] {"item_cointask_min"},
            new int[] {3},
            new int[] {com.quasanex.game.R.layout.item_cointask_min});
        viewIds = new SparseIntArray();
        // Views with no bound expression are found by id into slots 4 to 6.
        viewIds.put(com.quasanex.game.R.id.item_cointask_normal, 4);
        viewIds.put(com.quasanex.game.R.id.item_cointask_desc, 5);
        viewIds.put(com.quasanex.game.R.id.item_cointask_btn, 6);
    }
    public ItemCointaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0; onFieldChange treats it as the included
        // binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.buttonText = (TextView) bindings[6];
        this.descText = (TextView) bindings[5];
        this.iconImage = (RCImageView) bindings[1];
        this.iconImage.setTag(null);
        this.minBinding = (com.quasanex.game.databinding.ItemCointaskMinBinding) bindings[3];
        // Registers the included binding as a child of this one so that its rebinds run as part of
        // this binding's work.
        setContainedBinding(this.minBinding);
        this.normalLayout = (LinearLayout) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The included binding is refreshed too, so both halves are filled on the next pass.
        minBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The item counts as pending while either this binding or the included one still has work.
        if (minBinding.hasPendingBindings()) {
            return true;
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
            // Sets only the bean bit; the included binding gets the new bean at the next
            // executeBindings, not now.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the included binding shares this binding's lifecycle.
        minBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onMinChanged((com.quasanex.game.databinding.ItemCointaskMinBinding) object, fieldId);
        }
        return false;
    }
    private boolean onMinChanged(com.quasanex.game.databinding.ItemCointaskMinBinding Min, int fieldId) {
        switch (fieldId) {
            // 0: the whole included binding changed
            case 0: {
                synchronized(this) {
                        // Field id 0 is treated as a change to the whole included binding and sets
                        // bit 0x1, then returning true asks for a rebind.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String materielDataTitle = null;
        com.quasanex.game.home.bean.HomeMaterielDataBean materielData = this.materielData;
        java.lang.String materielDataIcon = null;

        // The mask 0x6 covers only the bean (0x2) and full refresh (0x4); when only bit 0x1 is set
        // (0x1 & 0x6 = 0), the icon and title are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {



                if (materielData != null) {
                    // read materielData.title
                    materielDataTitle = materielData.getTitle();
                    // read materielData.icon
                    materielDataIcon = materielData.getIcon();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageUtil.loadImage(this.iconImage, materielDataIcon);
            // Hands the bean to the included binding, which marks its own dirty bit and is then
            // bound by the call below.
            this.minBinding.setMaterielData(materielData);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, materielDataTitle);
        }
        // Runs on every pass, even when the mask skipped this binding's own views, so changes
        // pending in the included binding are still applied.
        executeBindingsOn(minBinding);
    }
    /* flag mapping
        flag 0 (0x1L): minBinding
        flag 1 (0x2L): materielData
        flag 2 (0x4L): null
    flag mapping end*/
}
