/*
 * Binds one HomeMaterielDataBean to an item_common_task row in a multitype list: the bean goes
 * into the row's data binding, and the embedded CommonTaskButton is set up from the first gift in
 * the bean's activity gift list. onCreateViewHolder inflates the row, and onBindViewHolder hands
 * every bind to bindTaskItem. bindTaskItem hides the button when there is no usable gift. The
 * request listener given to the constructor is passed to the task button of every row this binder
 * binds, so those buttons can issue requests through it.
 */
package com.quasanex.game.tasks.tasklist;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemCommonTaskBinding;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.view.widget.CommonTaskButton;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ItemCommonTaskViewBinder extends ItemViewBinder<HomeMaterielDataBean, BaseViewHolder<ItemCommonTaskBinding>> {

    /**
     * Set once in the constructor and handed unchanged to each row's task button.
     */
    private BaseUIView.IReqHttpDataListener reqHttpDataListener;

    private static final String TAG = ItemCommonTaskViewBinder.class.getSimpleName();

    public ItemCommonTaskViewBinder(BaseUIView.IReqHttpDataListener reqHttpDataListener) {
        this.reqHttpDataListener = reqHttpDataListener;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemCommonTaskBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        ItemCommonTaskBinding itemButtonModelBinding = DataBindingUtil.inflate(
                inflater, R.layout.item_common_task, parent, false);
        return new BaseViewHolder<>(itemButtonModelBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<ItemCommonTaskBinding> holder, @NonNull HomeMaterielDataBean item) {
        bindTaskItem(holder, item);
    }

    @NonNull
    protected BaseViewHolder<ItemCommonTaskBinding> inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        ItemCommonTaskBinding itemButtonModelBinding = DataBindingUtil.inflate(
                inflater, R.layout.item_common_task, parent, false);
        return new BaseViewHolder<>(itemButtonModelBinding);
    }

    protected void bindTaskItem(@NonNull BaseViewHolder<ItemCommonTaskBinding> holder, @NonNull HomeMaterielDataBean materielBean) {
        // A null bean hides the whole row root instead of binding it.
        if(null == materielBean){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return ;
        }
        // The materiel data is bound before any gift checks, so rows without a gift still show
        // their bound content with only the button hidden.
        holder.getBinding().setMateriel(materielBean);
        CommonTaskButton taskButton = holder.getBinding().taskButton;
        taskButton.setIReqHttpDataListener(reqHttpDataListener);
        List<GiftBean> giftBeans = materielBean.getActivityGiftList();
        // A null or empty gift list hides only the task button; the method then returns before
        // init runs.
        if (giftBeans == null || giftBeans.size() == 0) {
            taskButton.setVisibility(View.GONE);
            return;
        }
        // Only the first gift is used; later entries in the list are ignored.
        GiftBean giftBean = giftBeans.get(0);
        if(null == giftBean){
            taskButton.setVisibility(View.GONE);
            return;
        }

        // The gift object from the list is given the parent activity's id and, as its activity
        // name, the activity type. This happens before init so the button receives a gift that
        // carries them.
        giftBean.setActivityId(materielBean.getActivityId());
        giftBean.setActivityName(materielBean.getActivityType());
        taskButton.init(materielBean, giftBean, materielBean.getJumpTarget(), materielBean.getTips(), materielBean.getTipsTime());
        // The button is set back to visible on every successful bind, because a recycled holder
        // may still have it GONE from an earlier bind with no gift.
        taskButton.setVisibility(View.VISIBLE);
    }

}
