/*
 * Binds a seckill card from a material bean. setMaterial or invalidateAll raises a dirty bit and
 * requests a rebind. executeBindings then loads the bean's icon into the image view and sets its
 * title. The container, the description and the four countdown text views are reached only by id
 * and exposed as public fields; nothing in this class writes to them.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.view.widget.ShadowLayout2;

public class ItemSeckillBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final ShadowLayout2 root;
    @NonNull
    public final FrameLayout container;
    @Nullable
    private HomeMaterielDataBean material;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTimeDay;
    @NonNull
    public final TextView tvTimeHour;
    @NonNull
    public final TextView tvTimeMinute;
    @NonNull
    public final TextView tvTimeSeconds;
    @NonNull
    public final TextView tvTitle;

    static {
        viewIdMap = new SparseIntArray();
        // The six views without binding expressions get fixed slots 3 to 8 in the mapBindings
        // result; the icon (slot 1) and title (slot 2) are found by their layout tags.
        viewIdMap.put(R.id.welfare_seckill_container, 3);
        viewIdMap.put(R.id.welfare_seckill_desc, 4);
        viewIdMap.put(R.id.welfare_seckill_time_day, 5);
        viewIdMap.put(R.id.welfare_seckill_time_hour, 6);
        viewIdMap.put(R.id.welfare_seckill_time_minute, 7);
        viewIdMap.put(R.id.welfare_seckill_time_seconds, 8);
    }

    public ItemSeckillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.root = (ShadowLayout2) bindings[0];
        this.root.setTag(null);
        this.container = (FrameLayout) bindings[3];
        this.tvDesc = (TextView) bindings[4];
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.tvTimeDay = (TextView) bindings[5];
        this.tvTimeHour = (TextView) bindings[6];
        this.tvTimeMinute = (TextView) bindings[7];
        this.tvTimeSeconds = (TextView) bindings[8];
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only the material id; a value of another type for that id fails the cast with
        // ClassCastException.
        if (41 == variableId) {
            this.setMaterial((HomeMaterielDataBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMaterial(@Nullable HomeMaterielDataBean Material) {
        this.material = Material;
        synchronized (this) {
            // Bit 1 marks a new material and invalidateAll uses bit 2, so the two sources stay
            // distinct even though executeBindings treats them alike.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, so the -1 set in the constructor
            // becomes 2 before any pass runs.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared together under the lock, so a setter racing with the view updates
            // leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        HomeMaterielDataBean material = this.material;
        String materialIcon = null;
        String materialTitle = null;
        // With a null material the icon path and title stay null and are still passed to the image
        // loader and setText, because the second check depends only on the flags.
        if ((dirtyFlags & 3L) != 0L && material != null) {
            materialIcon = material.getIcon();
            materialTitle = material.getTitle();
        }

        if ((dirtyFlags & 3L) != 0L) {
            ImageUtil.loadGlideImage(this.ivIcon, materialIcon);
            TextViewBindingAdapter.setText(this.tvTitle, materialTitle);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
