/*
 * Binds help questions to rows inflated from item_service_qw. The question's title goes into the
 * question text view, and the answer goes into the answer view through its setFullString method.
 * The holder only wraps the data binding, and no click handling is attached here.
 */
package com.quasanex.game.binder;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.HelpInfoBean;
import com.quasanex.game.databinding.ItemServiceQwBinding;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceQWViewBinder extends ItemViewBinder<HelpInfoBean.Question, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return inflateHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected BaseViewHolder<ItemServiceQwBinding> inflateHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Not attached to the parent on inflation; the RecyclerView adds the row itself.
        ItemServiceQwBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_service_qw, viewGroup, false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull HelpInfoBean.Question question) {
        // The cast holds because every holder this binder creates comes from inflateHolder.
        bindQuestion((BaseViewHolder<ItemServiceQwBinding>) holder,question);
    }

    protected void bindQuestion(@NonNull final BaseViewHolder<ItemServiceQwBinding> holder, @NonNull final HelpInfoBean.Question question) {
        holder.getBinding().tvServiceQ.setText(question.getTitle());
        // The answer goes in through setFullString rather than setText.
        holder.getBinding().tvServiceW.setFullString(question.getAnswer());
    }
}
