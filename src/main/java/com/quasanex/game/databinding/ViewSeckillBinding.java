/*
 * Wraps the seckill countdown layout: the constructor finds the root and the four countdown text
 * views through viewIdMap, then marks the binding dirty. A SeckillBean can come in through
 * setSeckillBean or setVariable, but executeBindings writes nothing to the views and only clears
 * the dirty flag.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.bean.SeckillBean;

/**
 * Seckill countdown. The seckill is only stored; the view writes the countdown texts.
 */
public class ViewSeckillBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @Nullable
    private SeckillBean seckillBean;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvHour;
    @NonNull
    public final TextView tvMinute;
    @NonNull
    public final TextView tvSeconds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 stays free
        // for the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_day, 1);
        viewIdMap.put(R.id.tv_hour, 2);
        viewIdMap.put(R.id.tv_minute, 3);
        viewIdMap.put(R.id.tv_seconds, 4);
    }

    public ViewSeckillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set, so the binding reads as pending until invalidateAll below narrows the
        // flag to 1.
        this.dirtyFlags = -1L;
        // Five slots: the root plus the four ids in viewIdMap.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.tvDay = (TextView) bindings[1];
        this.tvHour = (TextView) bindings[2];
        this.tvMinute = (TextView) bindings[3];
        this.tvSeconds = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 33 is the only variable id accepted, and any other id returns false; a value that is not
        // a SeckillBean throws ClassCastException on the cast.
        if (33 == variableId) {
            this.setSeckillBean((SeckillBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setSeckillBean(@Nullable SeckillBean seckillBean) {
        // No dirty bit is set and no rebind is requested, so storing a bean triggers no pass.
        this.seckillBean = seckillBean;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
