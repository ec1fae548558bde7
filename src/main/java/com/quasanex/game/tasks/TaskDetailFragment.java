/*
 * Shows the details of one task gift. On load it asks TasksViewModel for the gift named by the
 * argument's gift id and observes the result, with a loading view that retries through loadData. A
 * loaded gift fills the binding, the task button, the reward text, trial progress, the
 * remaining-count arc, the valid time range, the conditions and an HTML scope in a web view. Type
 * 0 task-status events for the same gift in the doing state lower the shown remaining count by
 * one.
 */
package com.quasanex.game.tasks;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.FragmentTaskDetailBinding;
import com.quasanex.game.event.TaskStatusEvent;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.ui.webview.ZkyWebView;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.StringUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.view.widget.CommonLoadingView;
import com.quasanex.game.view.widget.GameTaskButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskDetailFragment extends BaseFragment<FragmentTaskDetailBinding> {

    /**
     * The last bound gift. It stays null until the first load succeeds, and that null check guards
     * the status-event handler.
     */
    private GiftBean giftBean;
    private ZkyWebView webView;
    private TasksViewModel tasksViewModel;

    @Keep
    public static TaskDetailFragment newInstance(IntentArgsBean argsBean) {

        TaskDetailFragment fragment = new TaskDetailFragment();
        if (argsBean != null) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tasksViewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
        // The module id comes from the gift id, turned into text and parsed back; for example,
        // gift id 57 gives 57, and with no argument bean it falls back to 1012.
        mBaseModuleBean = ModuleCfg.createModule("1012", "TaskDetail", Integer.parseInt(null != mArgsBean ? "" + mArgsBean.getGiftId() : "1012"), 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        TaskFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

    @Override
    public int getContentViewLayoutId() {

        return R.layout.fragment_task_detail;
    }

    @Override
    protected void init() {

        webView = bindingView.webView;
        // The loading view's retry calls loadData again.
        bindingView.commonLoadingView.setLoadingHandler(new CommonLoadingView.LoadingHandler() {
            @Override
            public void doRequestData() {
                loadData();
            }
        });
        isPrepared = true;
    }

    @Override
    protected void loadData() {
        try {
            if (null != tasksViewModel) {
                // Observed with this fragment as lifecycle owner, so updates stop when it is
                // destroyed. A null gift shows the error state and a toast, and any exception
                // here, such as a missing argument bean, is printed and ignored.
                tasksViewModel.loadTaskDetails((int) mArgsBean.getGiftId()).observe(this, (GiftBean giftBean) -> {
                    if (giftBean != null) {
                        bindingView.commonLoadingView.loadSuccess();
                        bindGift(giftBean);
                    } else {
                        bindingView.commonLoadingView.loadError();
                        T.showToast(context, "获取任务详情数据失败");
                    }
                });
            }

        }catch (Exception e){

           e.printStackTrace();
        }
    }

    private void bindGift(GiftBean bean) {

        // Stored first so the event handler can read its counts later.
        this.giftBean = bean;

        bindingView.setGift(bean);
        bindingView.gameTaskButton.setGiftBean(bean);
        // 可获得
        String rewardStr = getString(R.string.game_task_reward_coin, String.valueOf(bean.getGolds()));
        ResUtil.setTextHtmlStyle(bindingView.gameDesc, rewardStr);

        // 试玩进度
        if (bindingView.gameTaskButton.isTrialStatus() && !TextUtils.isEmpty(bean.getTrialProgress())) {

            // Reached only when the button is in its trial state and the progress text is
            // non-empty; otherwise the view keeps its layout visibility.
            bindingView.played.setVisibility(View.VISIBLE);
            bindingView.played.setText(bean.getTrialProgress());
        }
        // 可领数量
        bindingView.arcView.setValues(0, bean.getTotal_cnt(), bean.getRemain_cnt(), "剩余");
        // 有效时间
        String startTime = StringUtil.formatTime8(bean.getStart_time());
        String endTime = StringUtil.formatTime8(bean.getEnd_time());
        bindingView.getTimeDesc.setText(getString(R.string.task_detail_get_time_desc, startTime, endTime));
        // 活动条件
        ResUtil.setTextHtmlStyle(bindingView.conditionsDesc, bean.getFunc());

        // The scope field is treated as an HTML string and rendered with no base URL.
        webView.loadDataWithBaseURL(null, bean.getScope(), "text/html", "utf-8", null);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.task_detail);
    }

    @Override
    protected String getAcCt() {
        return "renwuxiangqing";
    }

    @Override
    protected String getPagetype() {
        return "rwxq";
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTaskStatusEvent(TaskStatusEvent event) {
        if (null == event) {
            return;
        }
        if (event.getType() == 0) {

            LogUtil.logDebug(TAG, "notify eventBus TaskStatusEvent ");
            // Needs a non-zero gift id and a positive status. The arc changes only if a gift is
            // loaded, the id matches this page and the status equals SERVER_STATE_DOING.
            if (event.getGiftId() != 0
                    && event.getStatus() > 0) {

                try {
                    if (null != giftBean
                            && event.getGiftId() == mArgsBean.getGiftId()
                            && event.getStatus() == GameTaskButton.SERVER_STATE_DOING) {

                        // Computed from the stored count and not written back, so repeated events
                        // show the same value: a remain of 10 shows 9 each time.
                        bindingView.arcView.setValues(0, giftBean.getTotal_cnt(), giftBean.getRemain_cnt() - 1, "剩余");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

}
