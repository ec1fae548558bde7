/*
 * Binds one award item: a FrameLayout root with an icon image, a title, a validity line and an
 * action button, driven by a single AwardBean variable. setAward, or setVariable with id 5, stores
 * the bean, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings reads
 * the bean once and, if either bit is set, writes the title and icon URL to their views. It also
 * writes a validity line built from the end time through StringUtil.formatTime2.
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
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.AwardBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemAwardBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the action button is found by id, at slot 4. Slots 1 to 3 and the root are reached
        // by tag, and their tags are cleared in the constructor.
        viewIds.put(R.id.item_myaward_btn, 4);
    }

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final TextView validityText;

    @NonNull
    public final RCImageView iconImage;

    @Nullable
    private AwardBean award;

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    private final TextView titleText;

    /**
     * Bit 0x1 marks a new award and bit 0x2 a full invalidation; the mask 0x3 in executeBindings
     * covers both.
     */
    private long dirtyFlags = -1L;

    public ItemAwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);

        // Five slots: the root at 0, icon at 1, title at 2, validity at 3 and button at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);

        this.actionButton = (TextView) bindings[4];
        this.validityText = (TextView) bindings[3];
        this.validityText.setTag(null);
        this.iconImage = (RCImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0x2 only, so a full rebind is distinguishable from an award change.
            dirtyFlags = 2L;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

    return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 5 is the only one accepted; any other id returns false and leaves the award
        // untouched.
        if (5 == variableId) {
            setAward((AwardBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAward(@Nullable AwardBean award) {

        this.award = award;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 survives. For example, right after
            // construction the flags are 2, and setAward makes them 3.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 5 before requesting the rebind; the views change only
        // when executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0L;

        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;
        }

            // The bean is read into a local once, so the whole pass works from one reference even
            // if setAward runs meanwhile.
            AwardBean award = this.award;
            java.lang.String awardValidityAward = null;
            java.lang.String awardIconUrlAward = null;
            java.lang.String awardTitleAward = null;
            long awardEndTimeAward = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null award, the title and icon URL stay null and the end time stays 0, so
                // the validity text becomes the fixed label followed by formatTime2(0).
                if (award != null) {
                    awardTitleAward = award.getTitle();
                    awardIconUrlAward = award.getIconUrl();
                    awardEndTimeAward = award.getEndTime();
                }

            awardValidityAward = "有效期: " + StringUtil.formatTime2(awardEndTimeAward);
        }

        // Uses the same mask as the computation above, so the views are written exactly when
        // values were computed. For example, flags of 3 give 3 & 3 = 3, and all three views are
        // set.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.validityText, awardValidityAward);
                ImageUtil.loadGlideImage(this.iconImage, awardIconUrlAward);
            TextViewBindingAdapter.setText(this.titleText, awardTitleAward);
        }
    }

}
