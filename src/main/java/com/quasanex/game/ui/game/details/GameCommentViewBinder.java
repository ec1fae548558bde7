/*
 * Fills one comment row on the game detail page. The row shows the comment text in a collapsible
 * view with a custom expand button, a recommend label derived from the score, a star rating, a
 * badge when the comment is user-recommended, and thumbs up/down counts. The thumbs container also
 * gets the module and the view model together with the comment id, so its actions are tied to this
 * comment. Rows with no comment text are hidden.
 */
package com.quasanex.game.ui.game.details;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameComment;
import com.quasanex.game.databinding.ItemGameCommentBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.view.widget.CollapsibleTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 游戏详情-单条点评
 */
public class GameCommentViewBinder extends
        ItemViewBinder<GameComment, BaseViewHolder<ItemGameCommentBinding>> {

    /**
     * Handed to each row's thumbs container on bind; it is never replaced after construction.
     */
    protected DetailsVModel viewModel;
    private BaseModuleBean moduleBean;

    public GameCommentViewBinder(DetailsVModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Only rows bound after this call receive the new module.
     */
    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    private GameComment comment;

    @NonNull
    @Override
    protected BaseViewHolder<ItemGameCommentBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemGameCommentBinding> inflateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        ItemGameCommentBinding dataBinding = DataBindingUtil.inflate(inflater,
                R.layout.item_game_comment, parent,
                false);
        return new BaseViewHolder<>(dataBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemGameCommentBinding> holder,
            @NonNull GameComment comment) {
        bindComment(holder, comment);
    }

    protected void bindComment(@NonNull BaseViewHolder<ItemGameCommentBinding> holder,
            @NonNull GameComment comment) {
        // A null comment or empty text hides the whole row and skips all other binding.
        if(null == comment||TextUtils.isEmpty(comment.getComment())){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        // The row is shown again here because a reused row may have been hidden by the branch
        // above.
        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        this.comment = comment;
        holder.getBinding().setComment(comment);
        CollapsibleTextView collapsibleText = holder.getBinding().collapsibleText;
        final TextView collapsedBtn = holder.getBinding().collapsedBtn;
        if (TextUtils.isEmpty(comment.getComment())) {
            collapsibleText.setVisibility(View.GONE);
            collapsedBtn.setVisibility(View.GONE);
        } else {
            collapsibleText.setFullString(comment.getComment());
            collapsibleText.setExpanded(false);
            // Passes collapsedBtn with the labels " 全部" and " 收起" to the collapsible view; the
            // text is reset to collapsed on every bind.
            collapsibleText.setCustomCollapsedView(collapsedBtn, " 全部", " 收起");
        }
        // A score of 3 or more shows "推荐" with the label selected. For example, score 3 gives
        // "推荐", while score 2 gives "不推荐" unselected.
        if (comment.getScore() >= 3) {
            holder.getBinding().recommendText.setText("推荐");
            holder.getBinding().recommendText.setSelected(true);
        } else {
            holder.getBinding().recommendText.setText("不推荐");
            holder.getBinding().recommendText.setSelected(false);
        }
        holder.getBinding().ratingBar.setRatingStar(comment.getScore());
        // Only the value 1 shows the badge; any other value hides it.
        if (comment.getIsUserRecommend() == 1) {
            holder.getBinding().recommendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.getBinding().recommendIcon.setVisibility(View.GONE);
        }
        holder.getBinding().thumbsContainer.setAttitudeStatus(comment.getAttitudeStatus());
        holder.getBinding().thumbsContainer.setUpAndDownNums(comment.getUps(), comment.getDowns());
        holder.getBinding().thumbsContainer.setData(moduleBean, viewModel, comment.getCommentId());
    }
}
