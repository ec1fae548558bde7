/*
 * Binds a news row. setNews stores the bean, marks bit 1, notifies property callbacks for id 30
 * and requests a rebind. executeBindings, on either pending bit, copies the news title into the
 * single text view, with null passed through when no news is set. Flags are read and zeroed under
 * the object's lock.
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

import com.quasanex.game.bean.NewsBean;

/**
 * News row: binds the news title into the tagged text view.
 */
public class ItemRvNewsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * A null map means no view is looked up by id; slots 0 and 1 are filled without it.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bit 1 marks new news and bit 2 a full refresh. It is -1 only until the constructor's
     * invalidateAll.
     */
    private long dirtyFlags;
    @Nullable
    private NewsBean news;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;

    public ItemRvNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        // The title view's tag is cleared like the root's after mapping.
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted, and a non-NewsBean value for it fails at the cast.
        if (30 == variableId) {
            this.setNews((NewsBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setNews(@Nullable NewsBean news) {
        this.news = news;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Notifies callbacks with the same id 30 that setVariable checks, then schedules a pass.
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // One locked copy-and-clear. Example: construction (2) then setNews (3) gives a pass
            // that reads 3 and leaves 0.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        NewsBean news = this.news;
        String title = null;
        // Either bit rewrites the title. A null news sets null as the text rather than skipping
        // the view.
        if ((dirtyFlags & 3L) != 0L) {
            if (news != null) {
                title = news.getTitle();
            }

            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
