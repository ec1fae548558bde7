/*
 * Binds one game row for the heavy-game card by reusing GameItemViewBinder's inflation and
 * binding, with one change. Before the parent binds the row, the GameBean's item style is given a
 * translucent background colour. onBindViewHolder and onCreateViewHolder pass the multitype
 * callbacks on to bindGame and inflateViewHolder, which defer to the superclass.
 */
package com.quasanex.game.home.heavygame;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.binder.GameItemViewBinder;
import com.quasanex.game.databinding.ItemGameBinding;

public class HeavyGameItemViewBinder extends GameItemViewBinder{
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindGame((BaseViewHolder<ItemGameBinding>)holder, (GameBean)item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemGameBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return super.inflateViewHolder(inflater, parent);
    }

    @Override
    protected void bindGame(@NonNull BaseViewHolder<ItemGameBinding> holder, @NonNull GameBean gameBean) {
        // The colour is written onto the bean's style before super.bindGame runs, so it is already
        // set when the parent binds the row.
        applyTranslucentBackground(holder, gameBean);
        super.bindGame(holder, gameBean);
    }

    private void applyTranslucentBackground(@NonNull BaseViewHolder<ItemGameBinding> holder, @NonNull GameBean gameBean) {
        // The colour is read from resources through the holder's context on each bind and stored
        // on the bean's item style object.
        gameBean.getItemStyle().setBackgroundColor(holder.getContext().getResources().getColor(R.color.translucent));
    }
}
