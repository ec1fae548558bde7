/*
 * Binds a GameComment to a comment row: the bean's avatar, nickname and formatted creation time
 * fill an image view and two text views. The rating bar, the recommend text and icon, the
 * collapsible text, its toggle button and the thumbs-up container are located by id and exposed as
 * fields but are never written here. setComment, or setVariable with id 8, stores the comment,
 * sets bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the lock and
 * then updates the three bound views.
 */
package com.quasanex.game.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.bean.GameComment;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.StringUtil;

public class ItemGameCommentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These six views have no binding tags, so they are found by resource id into slots 4 to
        // 9; slots 0 to 3 come from tags.
        sViewsWithIds.put(R.id.starRatingBar, 4);
        sViewsWithIds.put(R.id.tv_recommend, 5);
        sViewsWithIds.put(R.id.iv_recommend_icon, 6);
        sViewsWithIds.put(R.id.collapsible_tv, 7);
        sViewsWithIds.put(R.id.collapsed_btn, 8);
        sViewsWithIds.put(R.id.thumbs_container, 9);
    }
    // views
    @NonNull
    public final android.widget.TextView collapsedBtn;
    @NonNull
    public final com.quasanex.game.view.widget.CollapsibleTextView collapsibleText;
    @NonNull
    public final android.widget.ImageView recommendIcon;
    @NonNull
    public final com.quasanex.game.view.widget.RCImageView avatarImage;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.TextView nickNameText;
    @NonNull
    private final android.widget.TextView timeText;
    @NonNull
    public final com.quasanex.game.view.widget.StarRatingBar ratingBar;
    @NonNull
    public final com.quasanex.game.ui.game.details.ThumbsUpContainer thumbsContainer;
    @NonNull
    public final android.widget.TextView recommendText;
    // variables
    @Nullable
    private GameComment mComment;

    public ItemGameCommentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 is the container, 1 the avatar, 2 the nickname, 3 the time, and 4 to 9 come
        // from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.collapsedBtn = (android.widget.TextView) bindings[8];
        this.collapsibleText = (com.quasanex.game.view.widget.CollapsibleTextView) bindings[7];
        this.recommendIcon = (android.widget.ImageView) bindings[6];
        this.avatarImage = (com.quasanex.game.view.widget.RCImageView) bindings[1];
        // Only the four tag-located views have their tags reset; the id-located views keep theirs.
        this.avatarImage.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.nickNameText = (android.widget.TextView) bindings[2];
        this.nickNameText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.timeText.setTag(null);
        this.ratingBar = (com.quasanex.game.view.widget.StarRatingBar) bindings[4];
        this.thumbsContainer = (com.quasanex.game.ui.game.details.ThumbsUpContainer) bindings[9];
        this.recommendText = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones starting value of the field; that single bit
                // is enough to rebind everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only accepted variable; every other id returns false with no change.
        if (8 == variableId) {
            setComment((GameComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setComment(@Nullable GameComment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about id 8 before the rebind request is queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The lock makes copy-and-clear atomic against setComment, so a comment set during
            // this pass raises a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // createTime is a primitive long, so with no comment it stays 0 rather than null, and that
        // 0 is still passed to the formatter.
        long strDataCreateTime = 0;
        String strDataAvatar = null;
        String strDataNickName = null;
        GameComment Comment = mComment;
        String strUtilFormatTime5CurrentActivityCreateTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (Comment != null) {
                    strDataCreateTime = Comment.getCreateTime();
                    strDataAvatar = Comment.getAvatar();
                    strDataNickName = Comment.getNickName();
                }

                // The time is formatted on every pass that the mask selects, whether or not a
                // comment is present; a null comment formats the value 0.
                strUtilFormatTime5CurrentActivityCreateTime = StringUtil.formatTime5(strDataCreateTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null comment the avatar URL and nickname are null here and are passed on
            // unchanged to the loader and the text view.
            ImageUtil.loadGlideImage(this.avatarImage, strDataAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, strDataNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, strUtilFormatTime5CurrentActivityCreateTime);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
    flag mapping end*/
}
