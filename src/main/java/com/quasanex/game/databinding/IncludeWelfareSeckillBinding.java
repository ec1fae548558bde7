/*
 * Shows one material bean on the flash-sale card and exposes the four countdown text views for
 * day, hour, minute and second, which callers fill themselves. setBean stores the bean, raises bit
 * 0 and requests a rebind. The next pass clears the bit and, when the bean is non-null, loads its
 * icon through ImageUtil and sets its title. With a null bean the pass only clears the flag and
 * leaves the icon and title as they were. The description view is exposed but not bound from the
 * bean.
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
 * The flash-sale card of the welfare center: the material's icon and title, the description and the countdown.
 */
public class IncludeWelfareSeckillBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slot 0 is the root, found by its layout tag; the slots below are one per view, 8 in all.
        viewIds.put(R.id.welfare_seckill_icon, 1);
        viewIds.put(R.id.welfare_seckill_title, 2);
        viewIds.put(R.id.welfare_seckill_desc, 3);
        viewIds.put(R.id.welfare_seckill_day, 4);
        viewIds.put(R.id.welfare_seckill_hour, 5);
        viewIds.put(R.id.welfare_seckill_minute, 6);
        viewIds.put(R.id.welfare_seckill_second, 7);
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvSeckillDay;
    @NonNull
    public final TextView tvSeckillHour;
    @NonNull
    public final TextView tvSeckillMinute;
    @NonNull
    public final TextView tvSeckillSecond;
    @Nullable
    private HomeMaterielDataBean bean;
    /**
     * Every bit is set at first; the constructor's invalidateAll makes the value 1.
     */
    private long dirtyFlags = -1L;

    public IncludeWelfareSeckillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        this.rootView = (LinearLayout) bindings[0];
        // Drops the layout tag mapBindings matched; setRootTag then tags the root with this
        // binding.
        this.rootView.setTag(null);
        this.ivIcon = (ImageView) bindings[1];
        this.tvTitle = (TextView) bindings[2];
        this.tvDesc = (TextView) bindings[3];
        this.tvSeckillDay = (TextView) bindings[4];
        this.tvSeckillHour = (TextView) bindings[5];
        this.tvSeckillMinute = (TextView) bindings[6];
        this.tvSeckillSecond = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment: 1 is the only flag this binding uses.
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
        // The bean is stored first and the flag raised second, so the pass that sees the flag
        // reads this bean.
        this.bean = bean;
        synchronized (this) {
            // The OR keeps a pending full invalidation; repeated calls before a frame coalesce
            // into one pass with the last bean.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot, then reset under the lock, so a setBean racing with the pass sets the bit
            // again and is bound next time.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copy: the null check and both getters see the same bean even if setBean runs
        // meanwhile.
        HomeMaterielDataBean bean = this.bean;
        // Both conditions are needed: flags of 1 with a bean binds, while flags of 1 with null, or
        // flags of 0, change no view.
        if ((dirtyFlags & 0x1L) != 0 && bean != null) {
            com.quasanex.game.util.ImageUtil.loadGlideImage(this.ivIcon, bean.getIcon());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, bean.getTitle());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
