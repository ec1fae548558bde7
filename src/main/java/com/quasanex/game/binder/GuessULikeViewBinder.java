/*
 * Binds a GameBean into a guess-you-like item. The holder is built from item_guess_like through
 * data binding. Each bind pushes the game into the layout, formats its discount and attaches a
 * fresh click listener that carries this binder, the game and the holder. moduleBean should be set
 * through setModuleBean before clicks happen, because the listener reads it when clicked.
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
import com.quasanex.game.databinding.ItemGuessLikeBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.ResUtil;

import me.drakeet.multitype.ItemViewBinder;

public class GuessULikeViewBinder extends ItemViewBinder<GameBean, RecyclerView.ViewHolder> {
    BaseModuleBean moduleBean;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull GameBean bean) {
        // The cast holds only because onCreateViewHolder returns a BaseViewHolder of this binding.
        bindGame((BaseViewHolder<ItemGuessLikeBinding>) holder, bean);
    }

    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemGuessLikeBinding> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemGuessLikeBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_guess_like, null, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindGame(@NonNull final BaseViewHolder<ItemGuessLikeBinding> holder, @NonNull final GameBean bean) {
        holder.getBinding().setGame(bean);
        ResUtil.setGameDiscountTextView(holder.getBinding().discountText, bean.getRate());
        holder.getBinding().gameNameText.setSelected(true);
        holder.getBinding().tagText.setSelected(true);


        // A new listener replaces the previous one on every bind, so a recycled row never opens
        // the game it showed before.
        holder.getBinding().rootLayout.setOnClickListener(new GuessULikeViewBinder$1(this, bean, holder));
        holder.getBinding().gameDownView.setGameBean(bean);
    }

}
