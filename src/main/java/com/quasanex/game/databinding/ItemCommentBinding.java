/*
 * Binds one comment row to a Comment: the avatar, the content, the author name and a formatted
 * creation time come from the comment. The star rating, count text and like image are exposed as
 * fields for callers to fill. setComment stores the comment and sets bit 0x1, invalidateAll sets
 * bit 0x2, and executeBindings reads the comment once per pass and writes the four bound views.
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
import com.quasanex.game.bean.Comment;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.view.widget.RCImageView;
import com.quasanex.game.view.widget.StarRatingView;

public class ItemCommentBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The rating, count and like views are found by id into slots 5 to 7; slots 1 to 4 are the
        // bound views.
        viewIds.put(R.id.star_rating, 5);
        viewIds.put(R.id.tv_num, 6);
        viewIds.put(R.id.iv_zan, 7);
    }

    @NonNull
    public final RCImageView avatarImage;
    @NonNull
    public final ImageView zanImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final StarRatingView ratingView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView numText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;

    private Comment comment;

    // dirty flag
    private long dirtyFlags = -1;

    public ItemCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots, with the root at 0, so the casts must match the view types the layout puts
        // in each slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        this.avatarImage = (RCImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.zanImage = (ImageView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratingView = (StarRatingView) bindings[5];
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        this.numText = (TextView) bindings[6];
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the -1 start value, so after construction only the
                // full-refresh bit is pending.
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
        // 8 is the binding variable id of the comment
        if (8 == variableId) {
            setComment((Comment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setComment(@Nullable Comment comment) {
        this.comment = comment;
        synchronized(this) {
            // The flag is set under the lock before the rebind is requested, so the coming pass
            // sees the new comment.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String commentIcon = null;
        // Starts at 0 and stays 0 when the comment is null, so the formatted time is still
        // computed, from 0.
        long commentCreate_time = 0;
        java.lang.String commentContent = null;
        java.lang.String androidxDatabindingViewAdaptersTextViewTextCommentFull_name = null;
        java.lang.String androidxDatabindingViewAdaptersTextViewTextTimeCommentCreate_time = null;
        com.quasanex.game.bean.Comment comment = this.comment;

        // The mask 0x3 covers the comment bit (0x1) and the full-refresh bit (0x2); for example,
        // setComment alone gives 0x1 & 0x3 = 1, which rebinds.
        if ((dirtyFlags & 0x3L) != 0) {



                // All four values are read from the same comment object, so the pass shows one
                // consistent comment.
                if (comment != null) {
                    // read comment.icon
                    commentIcon = comment.getIcon();
                    // read comment.content
                    commentContent = comment.getContent();
                    // read comment.create_time
                    commentCreate_time = comment.getCreate_time();
                    // read comment.full_name
                    androidxDatabindingViewAdaptersTextViewTextCommentFull_name = comment.getFull_name();
                }


                // read StringUtil.formatTime3(comment.create_time)
                androidxDatabindingViewAdaptersTextViewTextTimeCommentCreate_time = StringUtil.formatTime3(commentCreate_time);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar and the three texts are written in the same pass, even when their values
            // are null.
            ImageUtil.loadImage(this.avatarImage, commentIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, commentContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, androidxDatabindingViewAdaptersTextViewTextTimeCommentCreate_time);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, androidxDatabindingViewAdaptersTextViewTextCommentFull_name);
        }
    }
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
    flag mapping end*/
}
