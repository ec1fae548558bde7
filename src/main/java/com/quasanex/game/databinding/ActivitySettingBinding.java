/*
 * Looks up the settings screen's views once and exposes them as fields for the activity to read
 * and wire. They are the cache size text, three switches, the entry rows, the logout text and the
 * version text. It binds no variables, so setVariable returns false and a rebind only resets the
 * dirty flags.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.quasanex.game.R;

/**
 * Views of the settings screen: the three toggles, the entries and the version text.
 */
public class ActivitySettingBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Eleven view ids mapped to slots 1 to 11 in layout order; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.size_text, 1);
        viewIds.put(R.id.sbtn_installDel, 2);
        viewIds.put(R.id.sbtn_wifi_down, 3);
        viewIds.put(R.id.sbtn_accept_msg, 4);
        viewIds.put(R.id.ll_clear_cache, 5);
        viewIds.put(R.id.ll_account_manager, 6);
        viewIds.put(R.id.ll_idea_feedback, 7);
        viewIds.put(R.id.btn_out, 8);
        viewIds.put(R.id.ll_about_zky, 9);
        viewIds.put(R.id.ll_check_upgrade, 10);
        viewIds.put(R.id.version_text, 11);
    }

    @NonNull
    public final TextView sizeText;
    @NonNull
    public final Switch installDelSwitch;
    @NonNull
    public final Switch wifiDownSwitch;
    @NonNull
    public final Switch acceptMsgSwitch;
    @NonNull
    public final LinearLayout clearCacheLayout;
    @NonNull
    public final LinearLayout accountLayout;
    @NonNull
    public final LinearLayout ideaFeedbackLayout;
    /**
     * Typed as TextView to match btn_out in the layout; the cast in the constructor fails if the
     * layout changes that view's type.
     */
    @NonNull
    public final TextView logoutButton;
    @NonNull
    public final LinearLayout aboutLayout;
    @NonNull
    public final LinearLayout checkUpgradeLayout;
    @NonNull
    public final TextView versionText;
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 12 covers the root at 0 and the eleven mapped views; adding a view id needs a new
        // slot and a larger size here.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewIds);
        this.sizeText = (TextView) bindings[1];
        this.installDelSwitch = (Switch) bindings[2];
        this.wifiDownSwitch = (Switch) bindings[3];
        this.acceptMsgSwitch = (Switch) bindings[4];
        this.clearCacheLayout = (LinearLayout) bindings[5];
        this.accountLayout = (LinearLayout) bindings[6];
        this.ideaFeedbackLayout = (LinearLayout) bindings[7];
        this.logoutButton = (TextView) bindings[8];
        this.aboutLayout = (LinearLayout) bindings[9];
        this.checkUpgradeLayout = (LinearLayout) bindings[10];
        this.versionText = (TextView) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's lookup tag; setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One pending bit is enough because nothing is bound; requestRebind schedules
            // executeBindings.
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
        // Returns false for every id, telling callers no variable was accepted.
        return false;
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
            this.dirtyFlags = 0;
        }
    }
}
