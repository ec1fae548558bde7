/*
 * Binds a TaskBean to a list row. Its icon value goes to iconImage through
 * ImageUtil.loadGlideImage, and its title goes to titleText. The container, description text and
 * button are found by view id and exposed unbound for callers. setTask, or setVariable with id 75,
 * stores the task, sets dirty bit 1 and requests a rebind. executeBindings reads and clears the
 * flags under the lock and, when either bit is set, pushes both values to the views.
 */
package com.quasanex.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.mine.bean.TaskBean;
import com.quasanex.game.util.ImageUtil;

public class ItemRvTaskBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These three views are public and have no bound data, so callers set their text and
     * listeners.
     */
    @NonNull
    public final TextView taskButton;
    @NonNull
    public final LinearLayout taskContainer;
    @NonNull
    public final TextView descText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private TaskBean task;
    /**
     * Bit value 1 marks a new task and value 2 marks invalidateAll. The initial -1 keeps bindings
     * pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Only the unbound views are mapped by id, to slots 3 to 5. Slots 0 to 2 (root, icon,
        // title) are found by layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_task_container, 3);
        sViewsWithIds.put(R.id.item_task_desc, 4);
        sViewsWithIds.put(R.id.item_task_btn, 5);
    }

    public ItemRvTaskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots cover the tagged indices 0 to 2 and the id-mapped indices 3 to 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.taskButton = (TextView)bindings[5];
        this.taskContainer = (LinearLayout)bindings[3];
        this.descText = (TextView)bindings[4];
        this.iconImage = (ImageView)bindings[1];
        // Tags are cleared only on the views found by tag. The id-mapped views keep theirs.
        this.iconImage.setTag(null);
        this.titleText = (TextView)bindings[2];
        this.titleText.setTag(null);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets bit 2, so the first pass runs loadGlideImage and setText even before a task is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 75 is handled and others return false. A value that is not a TaskBean fails at
        // the cast.
        if (75 == variableId) {
            this.setTask((TaskBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTask(@Nullable TaskBean task) {
        this.task = task;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies with the same id 75, then schedules the rebind that actually updates the icon
        // and title.
        this.notifyPropertyChanged(75);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a setTask during this pass re-marks the
            // flags for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TaskBean task = this.task;
        String title = null;
        String icon = null;
        long dirtyFlagsAnd2 = dirtyFlags & 3L;
        // With a null task, icon and title stay null and are still passed on below, because that
        // block tests only the flags.
        if (dirtyFlagsAnd2 != 0L && task != null) {
            icon = task.getIcon();
            title = task.getTitle();
        }

        // Either bit passes: 1 & 3 = 1 after setTask and 2 & 3 = 2 after invalidateAll. Both
        // reload the icon and rewrite the title.
        if (dirtyFlagsAnd2 != 0L) {
            ImageUtil.loadGlideImage(this.iconImage, icon);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
