/*
 * A scrolling list of trial-reward gift tasks, backed by a fragment-scoped TasksViewModel. The
 * view model receives the refresh layout and adapter, loads pages into them, and reports header
 * text and image back through a listener. The refresh layout calls getPageData with a page number,
 * which forwards to the view model. EventBus subscriptions reload the list on login and patch a
 * single row when a gift's status changes. The module bean is built in onCreate, before init hands
 * it to the row binder, so analytics from rows and title-bar clicks share one id.
 */
package com.quasanex.game.tasks;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.FragmentTrialRewardBinding;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.TaskStatusEvent;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.tasks.gametask.TaskItemViewBinder;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.view.widget.GameTaskButton;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrialRewardFragment extends BaseFragment<FragmentTrialRewardBinding>
        implements AdvRefreshListener {

    /**
     * Lets list rows ask the host to show the title-bar red point.
     */
    @Keep
    public interface ICallback {
        void notifyShowRedPoint();
    }

    private MultiTypeAdapter adapter;
    private BaseRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TasksViewModel viewModel;

    @Keep
    public static TrialRewardFragment newInstance(IntentArgsBean bundleParams) {
        TrialRewardFragment fragment = new TrialRewardFragment();
        if (bundleParams != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, bundleParams);
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module's numeric id is the routed gift id when arguments exist, or 1010 otherwise.
        // For example, a gift id of 25 becomes "25" and then 25.
        mBaseModuleBean = ModuleCfg.createModule("1010", "TrialReward",
                Integer.parseInt(mArgsBean != null ? ("" + mArgsBean.getGiftId()) : "1010"), 0);
        viewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
        viewModel.setListener(new TasksViewModel.ITasksModelListener() {

            @Override
            public void onHeaderLoaded(String headTitle, String headIcon) {
                // An empty header title keeps the existing title. An empty icon falls back to the
                // bundled list background.
                if (!TextUtils.isEmpty(headTitle)) {
                    updatePageTitle(headTitle);
                }
                if (!TextUtils.isEmpty(headIcon)) {
                    ImageUtil.loadBackground(getContext(), headIcon, TrialRewardFragment.this.bindingView.headImage);
                } else {
                    TrialRewardFragment.this.bindingView.headImage.setBackgroundResource(R.mipmap.element_swyj_list_bg);
                }
            }

        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sends the page-show report once the host activity exists.
        TaskFunTags.reportModuleClick(getContext(), mBaseModuleBean);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        recyclerView = bindingView.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        TaskItemViewBinder itemViewBinder = new TaskItemViewBinder(new ICallback(){

            @Override
            public void notifyShowRedPoint() {
                // The report fires only on the first request per fragment instance. The red point
                // is still enabled on every call.
                if (!redPointShown) {
                    redPointShown = true;
                    TaskFunTags.reportModuleClickWithTitle(getContext(), mBaseModuleBean,
                            "notifyShowRedPoint");
                }
                setTitleBarRedPointEnable(true);
            }

        });
        itemViewBinder.setBaseModuleBean(mBaseModuleBean);
        adapter.register(GiftBean.class, itemViewBinder);

       // Wraps the layout with the text and image shown when the list is empty.
       refreshLayout = BaseRefreshLayoutFactory.create(bindingView.refreshLayout, "亲，来晚了〜试玩奖励任务抢空空了！", R.mipmap.ng_bg_no_order);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setAdvRefreshListener(this);
        // Hands the layout and adapter to the view model so its loaded pages land in this list.
        viewModel.setRefreshLayout(refreshLayout, adapter);

        // Marks the views ready, which the base class can check before loading data.
        isPrepared = true;
    }

    @Override
    protected void loadData() {
        // Starts a refresh on the layout; this fragment is registered as the layout's
        // AdvRefreshListener.
        refreshLayout.refresh();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.trial_reward);
    }

    @Override
    protected String getTitleBarRightText() {
        return getString(R.string.my_task);
    }

    @Override
    protected void clickedTitleBarRightText() {
        LogUtil.logDebug(TAG, "clicked title bar right text ");
        TaskFunTags.reportButtonEvent(getContext(), mBaseModuleBean,
                "0", "btnMyTask");
        // Opens the my-task page through a router link that asks for login first.
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=my_task&zkyIsNeedLogin=true",
                getString(R.string.my_task));
    }

    @Override
    protected String getPagetype() {
        return "swyj";
    }

    @Override
    protected String getAcCt() {
        return "shiwanyoujiang";
    }

    /**
     * Guards the one-time red-point report. It is never reset in the code here.
     */
    private boolean redPointShown;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_trial_reward;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Required for the @Subscribe handlers below to receive events.
        return true;
    }

    private void updateGiftStatus(int giftId, int status) throws Exception {
        if (adapter == null) {
            return;
        }
        List<GiftBean> list = (List<GiftBean>) adapter.getItems();
        if (list == null) {
            return;
        }
        // count tracks the adapter position of the current item, so the matching row alone is
        // redrawn.
        int count = 0;
        for (GiftBean giftBean : list) {
            // Only the first item with this gift id is updated, then the loop stops.
            if (giftBean.getGift_id() == giftId) {
                giftBean.setStatus(status);
                // Moving into the doing state takes one slot from the remaining count, so a row
                // with 3 left shows 2.
                if (status == GameTaskButton.SERVER_STATE_DOING) {
                    int remainCnt = giftBean.getRemain_cnt();
                    giftBean.setRemain_cnt(remainCnt - 1);
                }
                LogUtil.logDebug(TAG, "notifyItemChanged position = " + count);
                adapter.notifyItemChanged(count);
                break;
            }
            count ++;
        }
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected boolean isReduceStatusBar() {
        return true;
    }

    @Override
    public void getPageData(int page) {
        if (viewModel != null) {
            // Skipped if the view model is not created yet.
            viewModel.loadTryGameList(page);
        }
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        if (event == null) {
            return;
        }
        // Reloads the list after a login, since its content depends on the user. Logout events are
        // ignored.
        if (event.loggedIn) {
            loadData();
        }
    }

    /**
     * Runs on the main thread because it mutates adapter items and notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTaskStatusEvent(TaskStatusEvent event) {
        if (event == null) {
            return;
        }
        // Handles only type 0 events that carry a non-zero gift id and a positive status. A
        // failure while patching is printed and swallowed.
        if (event.getType() == 0) {
            LogUtil.logDebug(TAG, "notify eventBus TaskStatusEvent ");
            if (event.getGiftId() != 0
                    && event.getStatus() > 0) {
                try {
                    updateGiftStatus(event.getGiftId(), event.getStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
