/*
 * Binds PlayingHeaderBean items to rows inflated from view_playing_header through data binding.
 * onCreateViewHolder delegates to inflateViewHolder, and onBindViewHolder casts the holder and
 * item and then delegates to bindHeader, which writes nothing into the row. Both are protected, so
 * a subclass can override them.
 */
package com.quasanex.game.mine;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ViewPlayingHeaderBinding;
import com.quasanex.game.mine.bean.PlayingHeaderBean;

import me.drakeet.multitype.ItemViewBinder;

public class PlayingHeaderViewBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts depend on holders coming from inflateViewHolder and on the adapter sending
        // this binder PlayingHeaderBean items. Any other type throws ClassCastException.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        PlayingHeaderBean headerBean = (PlayingHeaderBean) item;
        bindHeader(baseViewHolder, headerBean);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ViewPlayingHeaderBinding> inflateViewHolder(@NonNull LayoutInflater inflater
            , @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches each row to the parent itself.
        ViewPlayingHeaderBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_playing_header
                , parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindHeader(@NonNull BaseViewHolder<ViewPlayingHeaderBinding> holder, @NonNull PlayingHeaderBean headerBean) {

    }
}
