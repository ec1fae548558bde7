/*
 * Binds one GameBean into an H5 game tile built from item_h5_game. Each bind sets a click listener
 * that tracks and opens the game, and fills an empty tag with the discount. The tag check reads
 * the view's text, so pending bindings are run first and the game's own tag is already applied.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.databinding.ItemH5GameBinding;
import com.quasanex.game.util.DecimalUtil;
import com.quasanex.game.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class H5ItemViewBinder extends ItemViewBinder<GameBean, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull GameBean bean) {
        bindGame((BaseViewHolder<ItemH5GameBinding>) holder, bean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemH5GameBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemH5GameBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_h5_game, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGame(@NonNull final BaseViewHolder<ItemH5GameBinding> holder, @NonNull final GameBean bean) {
        holder.getBinding().setGame(bean);
        // Without this, the pending binding could leave stale or empty text in tagText when it is
        // read just below.
        holder.getBinding().executePendingBindings();
        if(StringUtil.isEmpty(holder.getBinding().tagText.getText().toString()) ||
                holder.getBinding().tagText.getText().toString().length() <= 0){
            // No tag text: show the discount instead
            float rate = bean.getRate();
            // Scales the rate by ten. A rate of 0.8 becomes 8, which lies in (0, 10) and is shown.
            // A rate of 1.0 becomes 10 and 0 stays 0, so neither is shown and the tag stays empty.
            rate = rate * 10;
            if(rate > 0 && rate< 10){
                holder.getBinding().tagText.setText(DecimalUtil.format2(rate) + "折");
            }

        }
        // Replaced on each bind, so the listener always holds the game now in this tile.
        holder.getBinding().getRoot().setOnClickListener(new H5ItemViewBinder$1(this, bean, holder));

    }

}
