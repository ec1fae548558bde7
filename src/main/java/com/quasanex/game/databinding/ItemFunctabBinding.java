/*
 * Shows a function tab cell whose title and introduction come from a HomeMaterielDataBean held in
 * the materiel variable. The cell sits in a root layout with an icon view that is exposed but not
 * bound here. setMateriel stores the bean, sets dirty bit 0x1, notifies id 41 and requests a
 * rebind, while invalidateAll sets 0x2. executeBindings then reads both strings once and applies
 * them whenever either bit is set. A null bean sends null to both text views.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

public class ItemFunctabBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the icon is id-mapped, at slot 3. Slots 1 and 2 are the title and introduction,
        // which are bound by expression.
        viewIds.put(R.id.functab_item_tv_icon, 3);
    }
    // views
    @NonNull
    public final TextView introduction;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView icon;
    // variables
    @Nullable
    private HomeMaterielDataBean mMateriel;

    /**
     * 0x1 means materiel changed and 0x2 means a full invalidation. The value starts at -1, and
     * the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;
    public ItemFunctabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.introduction = (TextView) bindings[2];
        this.introduction.setTag(null);
        // The icon keeps its tag, unlike the bound views, because no expression writes to it.
        this.icon = (ImageView) bindings[3];
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 41 is accepted. Other ids return false.
        if (41 == variableId) {
            setMateriel((HomeMaterielDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMateriel(@Nullable HomeMaterielDataBean Materiel) {
        // Stores the bean first so the pass that bit 0x1 triggers reads it, then notifies id 41
        // and requests a rebind.
        this.mMateriel = Materiel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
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
            // Snapshots and clears under the lock, so a setMateriel that races with this pass
            // keeps its bit for the next pass.
            this.dirtyFlags = 0;
        }
        com.quasanex.game.home.bean.HomeMaterielDataBean materiel = mMateriel;
        java.lang.String materielIntroductionJavaLangString = null;
        java.lang.String materielTitleJavaLangString = null;

        // For example, flags of 0x1 after setMateriel or 0x2 after invalidateAll both give a
        // non-zero result with 0x3, so the bean is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null materiel leaves both strings null, and they are still applied below.
                if (materiel != null) {
                    // read materiel.introduction
                    materielIntroductionJavaLangString = materiel.getIntroduction();
                    // read materiel.title
                    materielTitleJavaLangString = materiel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares against the current text and skips an equal
            // value, so rebinding an unchanged bean leaves the views as they are.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.introduction, materielIntroductionJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, materielTitleJavaLangString);
        }
    }

}
