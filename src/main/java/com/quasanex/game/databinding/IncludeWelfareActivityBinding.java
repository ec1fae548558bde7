/*
 * Shows one material bean on the activity card. setBean stores the bean, marks bit 0 dirty and
 * requests a rebind, and the next bind pass loads the bean's icon through ImageUtil and sets its
 * title. With a null bean the same pass clears the icon drawable and the title text, so the card
 * does not keep the previous bean's data. The description view is only exposed for callers; no
 * bean field is bound to it.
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
 * An activity card of the welfare center: the material's icon and title, and the description.
 */
public class IncludeWelfareActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 4 in all.
        viewIds.put(R.id.welfare_activity_icon, 1);
        viewIds.put(R.id.welfare_activity_title, 2);
        viewIds.put(R.id.welfare_activity_desc, 3);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDesc;
    @Nullable
    private HomeMaterielDataBean bean;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1.
     */
    private long dirtyFlags = -1L;

    public IncludeWelfareActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvDesc = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // The setters below are called directly; no variable ids are generated for this layout.
        return false;
    }

    public void setBean(@Nullable HomeMaterielDataBean bean) {
        // Stored before the flag is raised, so the pass that sees the flag reads this bean.
        this.bean = bean;
        synchronized (this) {
            // ORed so a pending invalidateAll is kept; two setBean calls before a frame give one
            // pass, bound to the later bean.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock: flags of 1 become the local 1 and the field 0,
            // and a setBean during the pass sets the field back to 1 for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copied to a local so a setBean on another thread cannot swap the bean between the null
        // check and the getters.
        HomeMaterielDataBean bean = this.bean;
        if ((dirtyFlags & 0x1L) != 0) {
            if (bean != null) {
                // Loading of the icon address is left to ImageUtil.
                com.quasanex.game.util.ImageUtil.loadGlideImage(this.ivIcon, bean.getIcon());
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, bean.getTitle());
            } else {
                // Null bean: the card is emptied rather than left showing the previous bean.
                this.ivIcon.setImageDrawable(null);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, null);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
