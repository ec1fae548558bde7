/*
 * Paged list of the user's tasks for one category, which MyTaskFragment shows as one of its tabs.
 * The category comes from the IntentArgsBean in the arguments. Its classify id selects both the
 * list that TasksViewModel loads and the page type string. Rows are GiftBean items drawn by a
 * TaskItemViewBinder in trial mode. Login and task status events from EventBus reload the first
 * page.
 */
package com.quasanex.game.tasks.gametask;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonFragment;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.TaskStatusEvent;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.util.LogUtil;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试玩任务列表
 */

public class TaskListFragment extends BaseCommonFragment<TasksViewModel> {

    private TasksViewModel tasksViewModel;

    @Keep
    public static TaskListFragment newInstance(IntentArgsBean argsBean){
        TaskListFragment fragment = new TaskListFragment();
        if (argsBean != null){
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        if(adapter!=null) {
            TaskItemViewBinder taskItemViewBinder = new TaskItemViewBinder();
            // The binder keeps the module bean held at registration time; a later change to
            // mBaseModuleBean does not reach it.
            taskItemViewBinder.setBaseModuleBean(mBaseModuleBean);
            taskItemViewBinder.setTrialMode(true);
            adapter.register(GiftBean.class, taskItemViewBinder);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tasksViewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
    }
    @Override
    protected void init() {
        super.init();
    }


    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.page_bg_color));
        recyclerView.setPadding(SizeUtils.dp2px(14.0F), 0, SizeUtils.dp2px(14.0F), 0);
    }

    @Override
    protected void loadData(final int pageIndex) {
        // Nothing loads before onCreate has the view model, or when there is no argument bean.
        if(tasksViewModel!=null && mArgsBean !=null) {
            tasksViewModel.loadMyTaskList(mArgsBean.getClassifyId(), pageIndex);
        }
    }

    @Override
    protected String getAcCt() {
        // A missing argument bean counts as classify id 0, which gives the default suffix.
        return getPageTypeSuffix(mArgsBean!=null?mArgsBean.getClassifyId():0);
    }

    @Override
    protected int getDividerHeight() {
        return SizeUtils.dp2px(0.5f);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true opts this fragment into EventBus, which the two @Subscribe methods below
        // rely on.
        return true;
    }



    @Subscribe
    public void loginEvent(LoginEvent event){
        if(event == null)
            return;
        // Only a login reloads; a logout leaves the current list as it is.
        if (event.loggedIn) {
            loadData(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTaskStatusEvent(TaskStatusEvent event){
        if (event == null){
            return;
        }
        // Type 1 reloads for any non-zero gift id, while type 0 also needs a positive status.
        // Other types, gift id 0, or type 0 with a status of 0 or below do nothing. Example: type
        // 0, gift 42, status 2 reloads page 1.
        if (event.getType() == 1){
            LogUtil.logDebug(TAG, "notify eventBus TaskStatusEvent app installed refresh.");
            if (event.getGiftId() != 0){
                loadData(1);
                return;
            }
        }
        if (event.getType() == 0){
            LogUtil.logDebug(TAG, "notify eventBus TaskStatusEvent normal refresh.");
            if (event.getGiftId() != 0 && event.getStatus() > 0){
                loadData(1);
                return;
            }
        }
    }

    @Override
    protected String getPagetype() {
        return getPageTypeSuffix(mArgsBean!=null?mArgsBean.getClassifyId():0);
    }

    private String getPageTypeSuffix(int classifyId){
        // Ids 1 and 2 map to their own suffixes; any other id, including 0 from a missing argument
        // bean, gives wdrw_non.
        switch (classifyId){
            case 1:
                return "wdrw_wlj";
            case 2:
                return "wdrw_ylj";
            default:
                return "wdrw_non";
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无任务，请先前往领取!";
    }

    @Override
    protected int getEmptyImageRes() {
        return R.mipmap.ng_bg_no_order;
    }
}
