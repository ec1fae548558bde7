/*
 * Binds a `StartServerInfo` to an `item_hor_open_server_info` row. `onCreateViewHolder` inflates
 * the data-binding layout into a `BaseViewHolder`, and `onBindViewHolder` casts it back and passes
 * it to `bindServerInfo`. That method hands the bean to the layout and forces the bindings to run,
 * with no click handling.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.StartServerInfo;
import com.quasanex.game.databinding.ItemHorOpenServerInfoBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ItemOpenServerViewBinder extends ItemViewBinder<StartServerInfo, RecyclerView.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull StartServerInfo item) {
        // The holder comes from `onCreateViewHolder` of this binder, so it always wraps an
        // `ItemHorOpenServerInfoBinding`.
        BaseViewHolder<ItemHorOpenServerInfoBinding> baseViewHolder = (BaseViewHolder<ItemHorOpenServerInfoBinding>)holder;
        bindServerInfo(baseViewHolder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingHolder(inflater, parent);
    }

    @NonNull
    protected BaseViewHolder<ItemHorOpenServerInfoBinding> createBindingHolder(@NonNull LayoutInflater inflater,
                                                                               @NonNull ViewGroup parent){
        ItemHorOpenServerInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_hor_open_server_info,
                parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindServerInfo(@NonNull BaseViewHolder<ItemHorOpenServerInfoBinding> holder, @NonNull StartServerInfo bean){
        holder.getBinding().setServerInfo(bean);
        // Runs the pending binding at once, so a recycled row is not shown with the previous
        // server info.
        holder.getBinding().executePendingBindings();
    }
}
