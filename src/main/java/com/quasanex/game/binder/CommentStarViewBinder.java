/*
 * Renders a rating summary row from a CommentStarBean. It shows the total score as text and as a
 * star rating, and for each of five star levels a progress bar and a percentage label. toPercent
 * treats each star field as a fraction and turns it into a whole percent. The comment area gets a
 * listener that opens the comment screen for gameId.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.CommentStarBean;
import com.quasanex.game.databinding.ItemCommentStarBinding;
import com.quasanex.game.view.widget.StarRatingView;

import me.drakeet.multitype.ItemViewBinder;

public class CommentStarViewBinder extends ItemViewBinder {

    /**
     * Package-visible so that CommentStarViewBinder$1 can read it at click time to fill the
     * "game_id" extra.
     */
    String gameId;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        CommentStarBean bean = (CommentStarBean) item;
        bindComment(baseViewHolder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemCommentStarBinding> createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemCommentStarBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_comment_star, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindComment(@NonNull final BaseViewHolder<ItemCommentStarBinding> holder, @NonNull final CommentStarBean bean) {
        TextView scoreText = holder.getBinding().scoreText;
        StarRatingView ratingView = holder.getBinding().ratingView;
        ProgressBar progressBar1 = holder.getBinding().progressBar1;
        ProgressBar progressBar2 = holder.getBinding().progressBar2;
        ProgressBar progressBar3 = holder.getBinding().progressBar3;
        ProgressBar progressBar4 = holder.getBinding().progressBar4;
        ProgressBar progressBar5 = holder.getBinding().progressBar5;
        TextView progressText1 = holder.getBinding().progressText1;
        TextView progressText2 = holder.getBinding().progressText2;
        TextView progressText3 = holder.getBinding().progressText3;
        TextView progressText4 = holder.getBinding().progressText4;
        TextView progressText5 = holder.getBinding().progressText5;
        // If the score has a fraction, the text keeps it while the stars use Math.round, which
        // rounds half up: 4.5 gives 5 stars and 4.4 gives 4.
        scoreText.setText("" + bean.getTotal_score());
        ratingView.setRate(Math.round(bean.getTotal_score()));
        // Each bar and its label below call toPercent on the same field, so the printed percent
        // always matches the bar.
        progressBar1.setProgress(toPercent(bean.getStar1()));
        progressBar2.setProgress(toPercent(bean.getStar2()));
        progressBar3.setProgress(toPercent(bean.getStar3()));
        progressBar4.setProgress(toPercent(bean.getStar4()));
        progressBar5.setProgress(toPercent(bean.getStar5()));
        progressText1.setText(toPercent(bean.getStar1()) + "%");
        progressText2.setText(toPercent(bean.getStar2()) + "%");
        progressText3.setText(toPercent(bean.getStar3()) + "%");
        progressText4.setText(toPercent(bean.getStar4()) + "%");
        progressText5.setText(toPercent(bean.getStar5()) + "%");

        //跳转评论
        holder.getBinding().commentLayout.setOnClickListener(new CommentStarViewBinder$1(this, holder));

    }

    /**
     * Converts a fraction to a whole percent: multiply by 100, round half up, then clamp to
     * 0..100. For example, 0.456 gives 46, 1.2 gives 120 and then 100, and -0.1 gives -10 and then
     * 0.
     */
    private int toPercent(float value) {
        // Math.round on a float returns an int, so no cast is needed.
        int percent = Math.round(value * 100);
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        return percent;
    }
}
