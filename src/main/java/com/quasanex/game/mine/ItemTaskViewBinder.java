/*
 * Binds TaskBean items into rows inflated from item_rv_task with data binding. On bind, the task
 * is set on the binding, its message is rendered as HTML into descText when present, and the task
 * button gets a click listener that captures the bean and the holder. That listener reads the
 * module set through setModule at click time for tagging. So the module should be set before users
 * can click, and changing it later affects rows that are already bound.
 */
package com.quasanex.game.mine;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemRvTaskBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.mine.bean.TaskBean;

import me.drakeet.multitype.ItemViewBinder;

public class ItemTaskViewBinder extends ItemViewBinder<TaskBean, BaseViewHolder<ItemRvTaskBinding>> {


    /**
     * Package-private so ItemTaskViewBinder$1 can read it. It stays null until setModule is
     * called.
     */
    BaseModuleBean module;

    @NonNull
    @Override
    protected BaseViewHolder<ItemRvTaskBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemRvTaskBinding> holder, @NonNull TaskBean item) {
        bindItem(holder, item);
    }

    public void setModule(BaseModuleBean module) {
        this.module = module;
    }

    @NonNull
    protected BaseViewHolder<ItemRvTaskBinding> createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemRvTaskBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_rv_task, parent, false);
        return new BaseViewHolder<>(binding);
    }

    protected void bindItem(@NonNull final BaseViewHolder<ItemRvTaskBinding> holder, @NonNull final TaskBean bean) {
        if (bean == null) {
            // A null bean hides the row and returns before the text or the click listener is set.
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setTask(bean);

        // If the message is null or empty, descText is left as the binding set it.
        if (!TextUtils.isEmpty(bean.getMsg())) {
           holder.getBinding().descText.setText(Html.fromHtml(bean.getMsg()));
        }

        // The listener is attached to taskButton only, so taps elsewhere on the row do nothing
        // here.
        holder.getBinding().taskButton.setOnClickListener(new ItemTaskViewBinder$1(this, bean, holder));
    }
}
