/*
 * Turns a plain title string into one list row for a multitype adapter. The view holder wraps the
 * inflated task title binding, and binding hands the string to the layout's text variable, leaving
 * display to the layout.
 */
package com.quasanex.game.binder.index;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.databinding.ItemHomeTaskTitleBinding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 游戏中心首页任务标题布局
 */
public class HomeTaskTitleViewBinder extends ItemViewBinder<String, BaseViewHolder<ItemHomeTaskTitleBinding>> {

    @NonNull
    @Override
    protected BaseViewHolder<ItemHomeTaskTitleBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list adds the row to its parent itself.
        ItemHomeTaskTitleBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_home_task_title, parent, false);
        return new BaseViewHolder<>(binding);
    }

    /**
     * 绑定标题内容
     * @param holder              ViewHolder对象
     * @param title             标题内容
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemHomeTaskTitleBinding> holder, @NonNull String title) {
        holder.getBinding().setText(title);
    }
}
