/*
 * Binds the about screen layout. The constructor looks up 14 views once and keeps references to
 * them. setAboutBean queues the bean's kefuMobile and kefuWeixin strings for two text views.
 * Pending work is tracked as bits in dirtyFlags under a lock: setters and invalidateAll set bits
 * and request a rebind, and executeBindings takes and clears the bits, then updates only what they
 * cover. Bit 0x1 means aboutBean changed, and 0x2 means rebind everything.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.AboutBean;

public class ActivityAboutBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.v_top_line, 3);
        viewIdMap.put(R.id.iv_icon, 4);
        viewIdMap.put(R.id.tv_name, 5);
        viewIdMap.put(R.id.tv_version, 6);
        viewIdMap.put(R.id.split_view, 7);
        viewIdMap.put(R.id.cl_kefu, 8);
        viewIdMap.put(R.id.v_line_2, 9);
        viewIdMap.put(R.id.cl_we_service, 10);
        viewIdMap.put(R.id.v_line_3, 11);
        viewIdMap.put(R.id.policy_btn, 12);
        viewIdMap.put(R.id.private_btn, 13);
    }

    @Nullable
    private AboutBean aboutBean;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout clKefu;
    @NonNull
    public final ConstraintLayout clWeService;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final TextView kefuMobileText;
    @NonNull
    private final TextView kefuWeixinText;
    @NonNull
    public final TextView policyBtn;
    @NonNull
    public final TextView privateBtn;
    @NonNull
    public final View splitView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final View vLine2;
    @NonNull
    public final View vLine3;
    @NonNull
    public final View vTopLine;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long dirtyFlags = -1;

    public ActivityAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count: index 0 is the root, 1 and 2 are the bound text views, and 3 to 13
        // come from viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewIdMap);
        this.clKefu = (ConstraintLayout) bindings[8];
        this.clWeService = (ConstraintLayout) bindings[10];
        this.ivIcon = (ImageView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.kefuMobileText = (TextView) bindings[1];
        this.kefuMobileText.setTag(null);
        this.kefuWeixinText = (TextView) bindings[2];
        this.kefuWeixinText.setTag(null);
        this.policyBtn = (TextView) bindings[12];
        this.privateBtn = (TextView) bindings[13];
        this.splitView = (View) bindings[7];
        this.tvName = (TextView) bindings[5];
        this.tvVersion = (TextView) bindings[6];
        this.vLine2 = (View) bindings[9];
        this.vLine3 = (View) bindings[11];
        this.vTopLine = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than ORing it in. The 0x3 mask in executeBindings includes 0x2,
            // so both text views are written even before a bean is set.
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
        // variable id of aboutBean
        if (1 == variableId) {
            setAboutBean((AboutBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAboutBean(@Nullable AboutBean aboutBean) {
        this.aboutBean = aboutBean;
        // The field is written before the bit is set, so a rebind that sees 0x1 reads the new
        // bean.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // setAboutBean never calls updateRegistration, so no field change is routed here. A bean
        // whose fields change must be passed to setAboutBean again to refresh the texts.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means changes made during this pass set fresh
            // bits for the next pass and are not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String kefuMobiletvKefumobile = null;
        String aboutBeankefuWeixin = null;
        AboutBean aboutBean = this.aboutBean;

        // 0x3 covers both the bean bit and the rebind-everything bit.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean both strings stay null, and both text views are set to null.
                if (aboutBean != null) {
                    // read aboutBean.kefuMobile
                    kefuMobiletvKefumobile = aboutBean.getKefuMobile();
                    // read aboutBean.kefuWeixin
                    aboutBeankefuWeixin = aboutBean.getKefuWeixin();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.kefuMobileText, kefuMobiletvKefumobile);
            TextViewBindingAdapter.setText(this.kefuWeixinText, aboutBeankefuWeixin);
        }
    }
    /* flag mapping
        flag 0 (0x1L): aboutBean
        flag 1 (0x2L): null
    flag mapping end*/
}
