/*
 * Binds GiftBean items into task rows for a multi-type list adapter. Each bind sets the bean on
 * the row's data binding, configures the task button and fills the remaining-count and reward-coin
 * texts. It also installs a click listener that opens the task detail page. Trial mode changes the
 * row: the button page type becomes 2, a module event is reported on each bind, the remaining
 * count is hidden and the trial progress may be shown. An optional callback is told when an item's
 * status equals the button's reward state.
 */
package com.quasanex.game.tasks;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ItemGameTaskBinding;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.view.widget.GameTaskButton;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 普通的任务列表，适用于我的任务和试玩任务
 */

public class TaskItemViewBinder extends ItemViewBinder<GiftBean, BaseViewHolder<ItemGameTaskBinding>> {
    /**
     * Set by setTrialMode before items are bound; it controls the page type, the visibility of the
     * counts and the event reporting in onBindViewHolder.
     */
    private boolean trialMode;
    /**
     * Package-visible so the row click listener can read it when reporting the button event.
     */
    BaseModuleBean moduleBean;
    /**
     * Only the callback constructor sets this; with the no-argument constructor it stays null and
     * red-point notices are skipped.
     */
    private TrialRewardFragment.ICallback callback;

    public TaskItemViewBinder() {
    }

    public TaskItemViewBinder(TrialRewardFragment.ICallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected BaseViewHolder<ItemGameTaskBinding> onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                     @NonNull ViewGroup parent) {
        // Not attached to the parent here; the list attaches the row itself.
        ItemGameTaskBinding mBinding = DataBindingUtil.inflate(inflater,
                R.layout.item_game_task, parent, false);
        return new BaseViewHolder<>(mBinding);
    }

    @Override
    protected void onBindViewHolder(@NonNull final BaseViewHolder<ItemGameTaskBinding> holder,
                                    @NonNull final GiftBean item) {
        if (item == null) {
            // A null item hides the whole row instead of binding it.
            holder.getBinding().getRoot().setVisibility(View.GONE);
        } else {
            holder.getBinding().setGiftBean(item);

            GameTaskButton btnStartTask = holder.getBinding().btnTask;
            if (trialMode) {
                // The page type is set before the gift bean is handed to the button.
                btnStartTask.setPageType(2);
            }
            btnStartTask.setGiftBean(item);

            holder.getBinding().tvRemainCount.setText(holder.getContext().getString(R.string
                    .game_task_remaining, String.valueOf(item.getRemain_cnt())));
            ResUtil.setTextHtmlStyle(holder.getBinding().tvRewardCoin,
                    holder.getContext().getString(R.string
                            .game_task_reward_coin, String.valueOf(item.getGolds())));
            // A fresh listener each bind captures the current holder and item, so a recycled row
            // opens the item it now shows.
            holder.getBinding().getRoot().setOnClickListener(new TaskItemViewBinder$1(this, holder, item));
            if (trialMode) {
                // This report runs on every bind, so a row that scrolls back into view reports
                // again.
                TaskFunTags.reportModuleEvent(holder.getContext(), moduleBean, item.getGift_id() + "",
                        btnStartTask.getBtnText());
                holder.getBinding().tvRemainCount.setVisibility(View.GONE);
                // Progress shows only when the button is in trial status and the item has
                // non-empty progress text; otherwise it is hidden so a recycled row does not keep
                // old progress.
                if (btnStartTask.isTrialStatus() && !TextUtils.isEmpty(item.getTrialProgress
                        ())) {
                    holder.getBinding().tvTrialProgress.setVisibility(View.VISIBLE);
                    holder.getBinding().tvTrialProgress.setText(item.getTrialProgress());
                } else {
                    holder.getBinding().tvTrialProgress.setVisibility(View.GONE);
                }
            } else {
                holder.getBinding().tvRemainCount.setVisibility(View.VISIBLE);
            }

            // 通知红点刷新
            if (item.getStatus() == GameTaskButton.SERVER_STATE_REWARD) {
                // The callback may fire once per bind of each reward-state item, so several
                // notices can arrive for one list.
                if (callback != null) {
                    callback.notifyShowRedPoint();
                }
            }
        }
    }

    public void setTrialMode(boolean trial) {
        trialMode = trial;
    }

    public void setModuleBean(BaseModuleBean moduleBean) {
        this.moduleBean = moduleBean;
    }

}
