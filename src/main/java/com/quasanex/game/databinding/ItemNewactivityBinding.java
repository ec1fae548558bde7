/*
 * Binds an activity card from a HomeMaterielDataBean: ImageUtil loads its picture URL into an
 * RCImageView, and its title and introduction go into two text views. setMateriel stores the bean,
 * raises bit 0x1, notifies property 13 and schedules a rebind, while invalidateAll raises 0x2.
 * executeBindings runs when either bit is set, reads the bean once and writes all three views.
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

import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.RCImageView;

public class ItemNewactivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        // There is no id map: the root, picture, title and introduction are found at slots 0 to 3
        // through their binding tags, which the constructor then clears.
        viewIds = null;
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final RCImageView ivPic;
    @Nullable
    private HomeMaterielDataBean materiel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvIntroduction;
    @NonNull
    private final TextView tvTitle;

    public ItemNewactivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object obj[] = mapBindings(bindingComponent, root, 4, includes, viewIds);
        rootLayout = (LinearLayout) obj[0];
        rootLayout.setTag(null);
        ivPic = (RCImageView) obj[1];
        ivPic.setTag(null);
        tvTitle = (TextView) obj[2];
        tvTitle.setTag(null);
        tvIntroduction = (TextView) obj[3];
        tvIntroduction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the invalidate-all bit 0x2 in place of the initial -1.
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
        // 13 is the generated id for materiel; any other id returns false.
        if (13 == variableId) {
            setMateriel((HomeMaterielDataBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMateriel(@Nullable HomeMaterielDataBean materiel) {
        this.materiel = materiel;
        synchronized (this) {
            // Raised under the same lock that executeBindings uses to swap the flags out, so the
            // bit is not lost between a read and a clear.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String materielGetIntroduction = null;
        // A local copy, so all three reads come from the same bean.
        com.quasanex.game.home.bean.HomeMaterielDataBean materiel = this.materiel;
        java.lang.String materielGetPic = null;
        java.lang.String materielGetTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all three values null, which clears both texts and passes a
                // null URL to loadGlideImage.
                if (materiel != null) {
                    // read materiel.introduction
                    materielGetIntroduction = materiel.getIntroduction();
                    // read materiel.pic
                    materielGetPic = materiel.getPic();
                    // read materiel.title
                    materielGetTitle = materiel.getTitle();
                }
        }
        // For example, 0x1 from setMateriel or 0x2 from invalidateAll both pass the 0x3 test; with
        // flags of 0 the views keep their current content.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageUtil.loadGlideImage(this.ivPic, materielGetPic);
            TextViewBindingAdapter.setText(this.tvTitle, materielGetTitle);
            TextViewBindingAdapter.setText(this.tvIntroduction, materielGetIntroduction);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
