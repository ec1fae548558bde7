/*
 * Shows one category's task list: GiftBean rows bound by TaskItemViewBinder in trial mode. Loads
 * go through TasksViewModel using the classify id from the router arguments. The list reloads with
 * status 1 after a login event, and after task status events that carry a gift id and meet the
 * type-specific conditions. The classify id also picks the page-type string, with one default for
 * unknown ids and for missing arguments.
 */
package com.quasanex.game.tasks;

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
 * 任务Fragment
 */

public class TaskListFragment extends BaseCommonFragment<TasksViewModel> {

    private TasksViewModel tasksViewModel;

    @Keep
    public static TaskListFragment newInstance(IntentArgsBean stacktraceArgsBean) {
        // Without arguments no bundle is set, and later loads are skipped because mArgsBean would
        // be null.
        TaskListFragment fragment = new TaskListFragment();
        if (stacktraceArgsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, stacktraceArgsBean);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tasksViewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
    }

    @Override
    protected void registerItemBinders(MultiTypeAdapter adapter) {
        if (adapter != null) {
            TaskItemViewBinder binder = new TaskItemViewBinder();
            // Trial mode and the module bean are set before registration, so every GiftBean row is
            // bound with them.
            binder.setModuleBean(mBaseModuleBean);
            binder.setTrialMode(true);
            adapter.register(GiftBean.class, binder);
        }
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.page_bg_color));
        // Pads 14 dp on the left and right only, with no top or bottom padding.
        recyclerView.setPadding(SizeUtils.dp2px(14.0F), 0, SizeUtils.dp2px(14.0F), 0);
    }

    @Override
    protected void loadData(int notifyStatus) {
        // With no view model or no arguments, no load is issued.
        if (tasksViewModel != null && mArgsBean != null) {
            tasksViewModel.loadTasks(mArgsBean.getClassifyId(), notifyStatus);
        }
    }

    @Override
    protected int getDividerHeight() {
        return SizeUtils.dp2px(0.5F);
    }

    @Override
    protected String getPagetype() {
        // A missing argument bean is treated as classify id 0, which maps to the default string.
        return classifyToPageType(mArgsBean != null ? mArgsBean.getClassifyId() : 0);
    }

    @Override
    protected String getAcCt() {
        // Uses the same mapping as getPagetype, so both always return the same value.
        return classifyToPageType(mArgsBean != null ? mArgsBean.getClassifyId() : 0);
    }

    @Subscribe
    public void loginEvent(LoginEvent loginEvent) {
        if (loginEvent == null) {
            return;
        }
        // Only a login reloads the list; a logout event leaves it as it is.
        if (loginEvent.isLogin) {
            loadData(1);
        }
    }

    /**
     * 通知任务刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTaskStatusEvent(TaskStatusEvent taskStatusEvent) {
        if (taskStatusEvent == null) {
            return;
        }
        //应用安装回来后静默刷新
        if (taskStatusEvent.getType() == 1) {
            LogUtil.d(TAG,"notify eventBus TaskStatusEvent app installed refresh.");
            // Type 1 reloads when the gift id is non-zero, whatever the status.
            if (taskStatusEvent.getGiftId() != 0) {
                loadData(1);
            }
            return;
        }
        //通用的刷新功能
        if (taskStatusEvent.getType() == 0) {
            LogUtil.d(TAG,"notify eventBus TaskStatusEvent normal refresh.");
            // Type 0 also needs a positive status, for example gift 42 with status 0 does not
            // reload; any other type is ignored.
            if (taskStatusEvent.getGiftId() != 0 && taskStatusEvent.getStatus() > 0) {
                loadData(1);
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts this fragment into the base class's event-bus binding; the two subscriber methods
        // above get events only while it is registered.
        return true;
    }

    /**
     * Ids 1 and 2 have their own strings; any other id, including 0, gets the default.
     */
    private String classifyToPageType(int classifyId) {
        switch (classifyId) {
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
