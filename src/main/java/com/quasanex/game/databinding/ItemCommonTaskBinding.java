/*
 * Shows one task entry whose icon, title and introduction come from a HomeMaterielDataBean held in
 * the materiel variable. A container, a button row and a task button are only exposed as fields.
 * setMateriel, called directly or through setVariable, stores the bean, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings later reads the three
 * strings from the bean once and pushes them to the views. A null bean therefore sends null to all
 * three setters.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.view.widget.CommonTaskButton;
import com.quasanex.game.view.widget.RCImageView;

public class ItemCommonTaskBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 1 to 3 belong to the expression-bound icon, title and introduction, so the
        // id-mapped views start at slot 4 of the seven-entry array.
        viewIds.put(R.id.ll_container, 4);
        viewIds.put(R.id.ll_btn, 5);
        viewIds.put(R.id.task_button, 6);
    }
    // views
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView introduction;
    @NonNull
    public final TextView title;
    @NonNull
    public final CommonTaskButton taskButton;
    @NonNull
    public final RCImageView icon;
    // variables
    @Nullable
    private HomeMaterielDataBean mMateriel;

    /**
     * Bit 0x1 means the materiel changed and bit 0x2 means a full invalidation. executeBindings
     * tests both together with the mask 0x3.
     */
    private long dirtyFlags = -1L;
    public ItemCommonTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewIds);
        this.icon = (RCImageView) bindings[1];
        // Views filled by expressions have their binding tags cleared after mapping. The three
        // views mapped only by id keep theirs.
        this.icon.setTag(null);
        this.buttonLayout = (LinearLayout) bindings[5];
        this.container = (LinearLayout) bindings[4];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.taskButton = (CommonTaskButton) bindings[6];
        this.introduction = (TextView) bindings[3];
        this.introduction.setTag(null);
        this.title = (TextView) bindings[2];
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
        // Only variable id 42 is accepted. Any other id leaves the binding untouched and returns
        // false.
        if (42 == variableId) {
            setMateriel((HomeMaterielDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMateriel(@Nullable HomeMaterielDataBean Materiel) {
        // The bean is stored before the bit is set, so the pass that the bit triggers reads the
        // new value. Observers are then told about id 42 before the rebind is requested.
        this.mMateriel = Materiel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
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
            // Snapshots and clears under the lock, so a setMateriel that races with this pass
            // keeps its bit for the next pass instead of losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quasanex.game.home.bean.HomeMaterielDataBean materiel = mMateriel;
        java.lang.String materielIconJavaLangString = null;
        java.lang.String materielIntroductionJavaLangString = null;
        java.lang.String materielTitleJavaLangString = null;

        // For example, after setMateriel the flags are 0x1, and 0x1 & 0x3 is non-zero, so the bean
        // is read. After invalidateAll they are 0x2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null materiel the three strings stay null and are still passed to the
                // setters below.
                if (materiel != null) {
                    // read materiel.icon
                    materielIconJavaLangString = materiel.getIcon();
                    // read materiel.introduction
                    materielIntroductionJavaLangString = materiel.getIntroduction();
                    // read materiel.title
                    materielTitleJavaLangString = materiel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon string goes to ImageUtil.loadGlideImage and the introduction to
            // ResUtil.setTextHtmlStyle. Only the title goes through the stock text adapter.
            ImageUtil.loadGlideImage(this.icon, materielIconJavaLangString);
            ResUtil.setTextHtmlStyle(this.introduction, materielIntroductionJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, materielTitleJavaLangString);
        }
    }

}
