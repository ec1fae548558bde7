/*
 * Binds a `Comment` to an `item_comment` row in a multitype list. `onCreateViewHolder` inflates
 * the data-binding layout into a `BaseViewHolder`. `onBindViewHolder` casts that holder back and
 * hands it to `bindComment`, which sets the comment, the star rating, the like icon and a click
 * listener that sends the like request.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.Comment;
import com.quasanex.game.databinding.ItemCommentBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ItemCommentViewBinder extends ItemViewBinder<Comment, RecyclerView.ViewHolder> {
    /**
     * Read by each like listener when clicked, so a value set after a row is bound is still used.
     */
    String token;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Comment item) {
        // Holders given to this binder come from `onCreateViewHolder`, which builds this exact
        // type, so the cast matches.
        BaseViewHolder<ItemCommentBinding> baseViewHolder = (BaseViewHolder<ItemCommentBinding>)holder;
        bindComment(baseViewHolder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemCommentBinding> createBindingHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent){
        ItemCommentBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_comment,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindComment(@NonNull BaseViewHolder<ItemCommentBinding> holder, @NonNull final Comment bean){
        holder.getBinding().setComment(bean);
        // Applies the bound values at once, so a recycled row does not show the previous comment
        // until the next frame.
        holder.getBinding().executePendingBindings();

        holder.getBinding().ratingView.setRate(bean.getStar_cnt());
        ImageView zanImage = holder.getBinding().zanImage;
        boolean isCheck = bean.getIs_like() == 2;
        // `is_like` 2 picks the selected icon; any other value picks the normal one, which resets
        // icons on recycled rows.
        zanImage.setImageResource(isCheck ? R.mipmap.icon_smalldianzan_selected  :  R.mipmap.icon_smalldianzan_normal);
        // A new listener on each bind captures this bean and holder, replacing the recycled view's
        // old listener.
        zanImage.setOnClickListener(new ItemCommentViewBinder$1(this, bean, holder));

    }
}
