/*
 * Binds one boutique list item to a HomeMaterielDataBean: the item's picture, its game icon and
 * its game name are filled from the bean and its nested game data, and every other view is exposed
 * as a field for callers to fill. A setter stores the bean and sets a dirty bit, and the rebind it
 * requests later runs executeBindings. executeBindings takes and clears the dirty bits under the
 * instance lock, then reads the bean and writes the three views. Dirty bit 0x1 means the bean
 * changed and 0x2 means a full refresh.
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
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.FlowLayout;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.ShadowLayout2;

public class ItemBoutiqueBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Views with no bound expression are found by resource id and placed in binding slots 4 to 8;
     * slots 0 to 3 hold the views the layout marks for binding.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.item_boutique_ll_root, 4);
        viewIds.put(R.id.item_boutique_ll_game_root, 5);
        viewIds.put(R.id.item_boutique_tv_discount, 6);
        viewIds.put(R.id.item_boutique_flow_layout, 7);
        viewIds.put(R.id.item_boutique_down_view, 8);
    }

    @NonNull
    public final GameDownView2 gameView;
    @NonNull
    public final FlowLayout flowLayout;
    @NonNull
    public final RCImageView picImage;
    @NonNull
    public final RCImageView iconImage;
    @NonNull
    public final LinearLayout gameRootLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ShadowLayout2 shadowLayout;

    /**
     * Read only in executeBindings, through a local copy, so a bean set during a binding pass is
     * shown on the next pass.
     */
    private HomeMaterielDataBean materielData;

    // dirty flag
    private long dirtyFlags = -1;

    public ItemBoutiqueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 9-slot array (indexes 0 to 8), so each cast below must match the view type the
        // layout puts at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIds);
        this.gameView = (GameDownView2) bindings[8];
        this.flowLayout = (FlowLayout) bindings[7];
        this.picImage = (RCImageView) bindings[1];
        // Clears the tag that mapBindings used to find this view, leaving the view's tag free for
        // other code.
        this.picImage.setTag(null);
        this.iconImage = (RCImageView) bindings[2];
        this.iconImage.setTag(null);
        this.gameRootLayout = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[4];
        this.discountText = (TextView) bindings[6];
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.shadowLayout = (ShadowLayout2) bindings[0];
        this.shadowLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if no bean is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the -1 start value and any pending bean
                // bit with the single full-refresh bit, which the 0x3 mask in executeBindings
                // still catches.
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
        // Returns false for any id other than 43, so the caller can tell that this binding has no
        // variable with that id.
        boolean variableSet = true;
        // 43 is the binding variable id of the materiel data
        if (43 == variableId) {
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
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass is not lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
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
            // Snapshot and clear happen together under the lock; the rest of the pass works on the
            // local copy without holding the lock.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewAdaptersTextViewTextMaterielDataGameDataBeanGamename = null;
        com.quasanex.game.home.bean.GameDataBean materielDataGameDataBean = null;
        java.lang.String materielDataPic = null;
        java.lang.String materielDataGameDataBeanIcon = null;
        com.quasanex.game.home.bean.HomeMaterielDataBean materielData = this.materielData;

        // The mask 0x3 combines the bean bit 0x1 and the full-refresh bit 0x2; for example, right
        // after construction the flags are 0x2, 0x2 & 0x3 = 2, and the views are written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, every value stays null and the views are still written below
                // with null.
                if (materielData != null) {
                    // read materielData.gameDataBean
                    materielDataGameDataBean = materielData.getGameDataBean();
                    // read materielData.pic
                    materielDataPic = materielData.getPic();
                }


                // A bean without nested game data leaves the name and icon null while its picture
                // is still read.
                if (materielDataGameDataBean != null) {
                    // read materielData.gameDataBean.gamename
                    androidxDatabindingViewAdaptersTextViewTextMaterielDataGameDataBeanGamename = materielDataGameDataBean.getGamename();
                    // read materielData.gameDataBean.icon
                    materielDataGameDataBeanIcon = materielDataGameDataBean.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs even when the values are null, so a cleared bean also clears what the views
            // show.
            ImageUtil.loadImage(this.picImage, materielDataPic);
            ImageUtil.loadImage(this.iconImage, materielDataGameDataBeanIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, androidxDatabindingViewAdaptersTextViewTextMaterielDataGameDataBeanGamename);
        }
    }
    /* flag mapping
        flag 0 (0x1L): materielData
        flag 1 (0x2L): null
    flag mapping end*/
}
