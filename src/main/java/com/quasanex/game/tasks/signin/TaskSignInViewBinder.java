/*
 * Binds the sign-in module into the task_signin layout, which holds a TaskSignInView. The raw
 * ItemViewBinder entry points cast the holder and item and delegate to typed createHolder and
 * bindHolder. On bind, the first materiel entry's gift list is pushed into the view, and the view
 * is kept so the notify methods can forward later sign-in, remind and success results to it.
 */
package com.quasanex.game.tasks.signin;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.TaskSigninBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import me.drakeet.multitype.ItemViewBinder;

public class TaskSignInViewBinder extends ItemViewBinder {

    /**
     * Passed to each bound view so it can request data itself.
     */
    private BaseUIView.IReqHttpDataListener httpDataListener;
    /**
     * Last view bound; null until the first bind, and replaced on each bind, so notifications
     * reach only the most recent one.
     */
    private TaskSignInView signInView;

    public TaskSignInViewBinder(BaseUIView.IReqHttpDataListener httpDataListener) {
        this.httpDataListener = httpDataListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The item must be a TaskSignInBeanBinder, or the cast throws.
        bindHolder((BaseViewHolder) holder, (TaskSignInBeanBinder) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return createHolder(inflater, root);
    }

    @NonNull
    protected BaseViewHolder<TaskSigninBinding> createHolder(@NonNull LayoutInflater
                                                                     inflater, @NonNull ViewGroup root) {
        TaskSigninBinding itemModuleVpBinding = DataBindingUtil.inflate(inflater, R.layout.task_signin, root, false);
        return new BaseViewHolder<>(itemModuleVpBinding);
    }

    protected void bindHolder(@NonNull BaseViewHolder<TaskSigninBinding> holder, @NonNull TaskSignInBeanBinder item) {

        // A missing or empty materiel list collapses the whole row.
        if (holder == null || item == null || item.getMaterielList() == null || item.getMaterielList().size() == 0) {
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }

        holder.getBinding().getRoot().setVisibility(View.VISIBLE);
        bindSignInView(holder, item);
    }

    private void bindSignInView(@NonNull BaseViewHolder<TaskSigninBinding> holder, @NonNull TaskSignInBeanBinder item) {
        signInView = holder.getBinding().signInView;
        signInView.setBaseModule(item);
        signInView.setIReqHttpDataListener(httpDataListener);
        // Only the first entry is used, and it must be a HomeMaterielDataBean.
        HomeMaterielDataBean dataBean = (HomeMaterielDataBean) item.getMaterielList().get(0);
        // A null first entry hides only the inner view; the row stays visible.
        if (dataBean == null) {
            signInView.setVisibility(View.GONE);
            return;
        }

        signInView.setVisibility(View.VISIBLE);
        signInView.updateData(dataBean.getActivityGiftList());
    }

    /**
     * Each notify method forwards to the bound view and does nothing before the first bind.
     */
    public void notifySignInRemind(GiftBean giftBean) {
        if (signInView != null) {
            signInView.getSignInRemindSuccess(giftBean);
        }
    }

    public void notifyRemindSuccess(GiftBean giftBean) {
        if (signInView != null) {
            signInView.remindSuccess(giftBean);
        }
    }

    public void notifySignInSuccess(GiftBean giftBean) {
        if (signInView != null) {
            signInView.signInSuccess(giftBean);
        }
    }
}
