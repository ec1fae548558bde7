/*
 * Fills one entry of a function grid from a HomeMaterielDataBean. setMateriel stores the bean,
 * marks bit 1 and requests a rebind, and the constructor's invalidateAll marks bit 2.
 * executeBindings copies and clears the bits under the lock, then sets the title text and loads
 * the icon through ImageUtil when a materiel is present.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

/**
 * One entry of the mine tab's function grid: the materiel's icon and title.
 */
public class ItemRvMineFuncBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.mine_func_icon, 1);
        viewIds.put(R.id.mine_func_title, 2);
    }

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private HomeMaterielDataBean materiel;

    /**
     * -1 until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemRvMineFuncBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the icon at 1 and the title at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.iconView = (ImageView) bindings[1];
        this.titleView = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces the next pass to rewrite both views if a materiel is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Type-checked rather than id-checked: any HomeMaterielDataBean is taken whatever the id,
        // and null returns false.
        if (variable instanceof HomeMaterielDataBean) {
            setMateriel((HomeMaterielDataBean) variable);
            return true;
        }
        return false;
    }

    public void setMateriel(@Nullable HomeMaterielDataBean materiel) {
        this.materiel = materiel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Requests a rebind only. No property callback is notified.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing inside the lock means a setMateriel call after this point marks bit 1 again
            // and is bound by the next pass.
            this.dirtyFlags = 0;
        }
        // Either bit writes the title and loads the icon. A null materiel skips both, so the views
        // keep whatever they last showed.
        if ((dirtyFlags & 0x3L) != 0 && materiel != null) {
            titleView.setText(materiel.getTitle());
            com.quasanex.game.util.ImageUtil.loadImage(iconView, materiel.getIcon());
        }
    }
}
