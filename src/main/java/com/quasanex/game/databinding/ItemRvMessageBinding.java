/*
 * Ties one message row to a MessageBean. The constructor maps four views and queues a refresh, and
 * setMessage stores the bean, marks bit 1 and requests a rebind. The binding pass reads and clears
 * those bits under the object's lock without writing any view. The three child views and the root
 * are public so other code can fill them.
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
import com.quasanex.game.bean.MessageBean;

/**
 * One message row; the binder fills its texts and icon.
 */
public class ItemRvMessageBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_label_view, 1);
        viewIds.put(R.id.icon_type_view, 2);
        viewIds.put(R.id.content_view, 3);
    }

    @NonNull
    public final TextView titleLabelView;
    @NonNull
    public final ImageView iconTypeView;
    @NonNull
    public final TextView contentView;
    /**
     * The root is public here, so other code can reach the whole row, for example to attach a
     * click listener.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private MessageBean message;

    /**
     * -1 until invalidateAll sets 0x2 in the constructor.
     */
    private long dirtyFlags = -1L;

    public ItemRvMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the title, icon and content at 1 to 3, as given in
        // viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.titleLabelView = (TextView) bindings[1];
        this.iconTypeView = (ImageView) bindings[2];
        this.contentView = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means a full refresh is due. hasPendingBindings stays true until the next
            // pass.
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
        // Any MessageBean is accepted regardless of the variable id. Null fails instanceof, so it
        // is rejected with false.
        if (variable instanceof MessageBean) {
            setMessage((MessageBean) variable);
            return true;
        }
        return false;
    }

    /**
     * Bit 1 is set under the lock used by executeBindings, and a rebind is requested without
     * property notification.
     */
    public void setMessage(@Nullable MessageBean message) {
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and zeroes the flags atomically. No view is written from the message in this
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
