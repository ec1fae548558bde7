/*
 * MultiType item binder for game task rows. onCreateViewHolder inflates item_game_task into a
 * data-binding holder. onBindViewHolder casts the item to GiftBean, fills in the gift, the task
 * button, the remaining count and the reward coin text, then attaches a TaskItemViewBinder$1 click
 * listener. trialMode, set through setTrialMode, switches the button page type, hides the
 * remaining count, shows the trial progress and reports a module event on each bind. The optional
 * callback is told to show a red point when a bound item is in the reward state.
 */
package com.quasanex.game.tasks.gametask;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemGameTaskBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.TrialRewardFragment;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.view.widget.GameTaskButton;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 游戏试玩列表Adapter
 *
 *
 */
public class TaskItemViewBinder extends ItemViewBinder {

    BaseModuleBean baseModuleBean;
    private boolean trialMode;
    /**
     * Null when the no-argument constructor is used; reward items then trigger nothing.
     */
    private TrialRewardFragment.ICallback callback;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        bindGiftBean((BaseViewHolder<ItemGameTaskBinding>)viewHolder,(GiftBean)item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBindingViewHolder(inflater,parent);
    }


    public void setTrialMode(boolean isTrialMode){
        this.trialMode = isTrialMode;
    }

    public void setBaseModuleBean(BaseModuleBean baseModuleBean) {
        this.baseModuleBean = baseModuleBean;
    }

    public TaskItemViewBinder(){
        super();
    }

    public TaskItemViewBinder(TrialRewardFragment.ICallback callback){
        this.callback = callback;
    }

    @NonNull
    protected BaseViewHolder<ItemGameTaskBinding> createBindingViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        ItemGameTaskBinding binding  = DataBindingUtil.inflate(inflater, R.layout.item_game_task,parent,false);
        return new BaseViewHolder<ItemGameTaskBinding>(binding);
    }

    protected void bindGiftBean(@NonNull final BaseViewHolder<ItemGameTaskBinding> holder,
                                @NonNull final GiftBean item){
        if (item==null){
            holder.getBinding().getRoot().setVisibility(View.GONE);
            return;
        }
        holder.getBinding().setGiftBean(item);
        GameTaskButton taskButton = holder.getBinding().taskButton;
        if (trialMode){
            taskButton.setPageType(GameTaskButton.PAGE_TYPE_MY_TASK_LIST);
        }
        taskButton.setGiftBean(item);
        holder.getBinding().remainingText.setText(
                holder.getContext2().getString(R.string.game_task_remaining, String.valueOf(item.getRemain_cnt())));
        ResUtil.setTextHtmlStyle(holder.getBinding().rewardCoinText,
                holder.getContext2().getString(R.string.game_task_reward_coin, String.valueOf(item.getGolds())));
        holder.getBinding().getRoot().setOnClickListener(new TaskItemViewBinder$1(this, holder, item));
        // The report is made after setGiftBean, so the button text it reads reflects the bound
        // item.
        if (trialMode){
            TaskFunTags.reportModuleEvent(holder.getContext2(),baseModuleBean,""+item.getGift_id(),taskButton.getBtnText());
            holder.getBinding().remainingText.setVisibility(View.GONE);
            // Progress shows only while the button is in trial status and the text is non-empty.
            // Otherwise it is hidden, which also clears a visible state left by an earlier bind of
            // a recycled row.
            if (taskButton.isTrialStatus()&&!TextUtils.isEmpty(item.getTrialProgress())){
                holder.getBinding().playDurationText.setVisibility(View.VISIBLE);
                holder.getBinding().playDurationText.setText(item.getTrialProgress());
            }else {
                holder.getBinding().playDurationText.setVisibility(View.GONE);
            }
        }else {
            // Outside trial mode only remainingText is reset; playDurationText keeps whatever the
            // layout or an earlier bind left.
            holder.getBinding().remainingText.setVisibility(View.VISIBLE);
        }
        // This runs on every bind, so a reward item that scrolls back into view calls
        // notifyShowRedPoint again.
        if (item.getStatus() == GameTaskButton.SERVER_STATE_REWARD && callback != null){
            callback.notifyShowRedPoint();
        }
    }

}
