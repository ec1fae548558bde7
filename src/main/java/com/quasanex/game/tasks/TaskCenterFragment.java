/*
 * Shows the task center: a coin header, a sign-in card, a banner and task list items, backed by
 * TasksViewModel. The sign-in and task binders send actions through one listener keyed by method
 * name. It routes to claiming task coins, fetching or opening the sign-in reminder gift, or the
 * daily sign-in. Each successful reward updates the stored balance through LoginControl and
 * redraws the coin header, and sign-in also posts RefreshEvent for subscribers such as the coin
 * market. The list reloads on login and on install status events, with EventBus binding turned on.
 */
package com.quasanex.game.tasks;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.quasanex.game.R;
import com.quasanex.game.base.BaseCommonMRVFragment;
import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.RefreshEvent;
import com.quasanex.game.event.TaskStatusEvent;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.tasks.banner.TaskBannerViewBinder;
import com.quasanex.game.tasks.coinrecord.CoinViewBinder;
import com.quasanex.game.tasks.coinrecord.bean.CoinBeanBinder;
import com.quasanex.game.tasks.signin.TaskSignInBeanBinder;
import com.quasanex.game.tasks.signin.TaskSignInViewBinder;
import com.quasanex.game.tasks.tasklist.TaskListItemViewBinder;
import com.quasanex.game.tasks.tasklist.bean.TaskListItemBeanBinder;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.view.widget.CommonTaskButton;
import com.quasanex.game.welfare.banner.WelfareBannerBeanBinder;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述 任务中心
 */

public class TaskCenterFragment extends BaseCommonMRVFragment {

    /**
     * Each name is checked on its own. An empty name returns early, and an unknown one passes
     * through every check and does nothing.
     */
    private BaseUIView.IReqHttpDataListener httpDataListener = new BaseUIView.IReqHttpDataListener() {
        @Override
        public void requestHttpData(String methodName, IntentArgsBean argsBean) {

            LogUtil.logDebug(TAG,"callback requestHttpData methodName = " + methodName);

            if (TextUtils.isEmpty(methodName)){
                return;
            }

            if(TasksViewModel.TasksHttpMethods.HTTP_GET_COIN.getMethodName().equals(methodName)){
                getCoin(argsBean);
            }

            if(TasksViewModel.TasksHttpMethods.HTTP_GET_SIGN_IN_REMIND.getMethodName().equals(methodName)){
                loadSignInRemind(argsBean);
            }

            if(TasksViewModel.TasksHttpMethods.HTTP_OPEN_SIGN_IN_REMIND.getMethodName().equals(methodName)){
                openSignInRemind(argsBean);
            }

            if(TasksViewModel.TasksHttpMethods.HTTP_REQ_TASK_SIGN_IN.getMethodName().equals(methodName)){
                signIn(argsBean);
            }
        }
    };

    /**
     * Both binders are kept so callbacks can push results to the instances registered with the
     * adapter; they stay null until setupAdapter runs.
     */
    private TaskSignInViewBinder taskSignInBinder;
    private CoinViewBinder coinViewBinder;

    @Keep
    public static TaskCenterFragment newInstance(IntentArgsBean argsBean) {

        // A null argsBean gives a fragment with no arguments bundle.
        TaskCenterFragment fragment = new TaskCenterFragment();
        if (argsBean != null) {
            Bundle args = new Bundle();
            args.putSerializable(RouterConstants.ARG_KEY, argsBean);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void init() {
        super.init();

        setHeaderBackground(R.mipmap.element_rwzx_top_bg);
    }

    @Override
    protected BaseRefreshRvViewModel createViewModel() {

        return getTasksViewModel();
    }

    @Override
    protected String getAcCt() {

        return "renwuzhongxin";
    }

    @Override
    protected String getPagetype() {

        return "rwzx";
    }

    /**
     * Pull-to-refresh is off; reloads come through getPageData, events or loadData.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    /**
     * The page number is only logged; every page request reloads the whole task center.
     */
    @Override
    public void getPageData(final int no) {

        LogUtil.logDebug(TAG,"getPageData no = " + no);
        loadData();
    }

    @Override
    protected void loadData() {

        if (null != getTasksViewModel()) {
            LogUtil.logWarning(TAG," load data ...");
            getTasksViewModel().loadTaskCenter();
        }
    }

    @Override
    protected void setupAdapter(MultiTypeAdapter adapter) {
        LogUtil.logDebug(TAG," registerModule ... ");
        // Kept in a field so onUserVisible and addCoins can update its coin text later.
        coinViewBinder = new CoinViewBinder();
        coinViewBinder.setBaseModuleBean(mBaseModuleBean);
        adapter.register(CoinBeanBinder.class, coinViewBinder);

        taskSignInBinder = new TaskSignInViewBinder(httpDataListener);
        adapter.register(TaskSignInBeanBinder.class, taskSignInBinder);

        adapter.register(WelfareBannerBeanBinder.class, new TaskBannerViewBinder());
        adapter.register(TaskListItemBeanBinder.class, new TaskListItemViewBinder(httpDataListener));
    }

    protected TasksViewModel getTasksViewModel() {

        if (null == viewModel) {

            viewModel = ViewModelProviders.of(this).get(TasksViewModel.class);
        }
        return (TasksViewModel) viewModel;
    }

    /**
     *  完成任务后获取金币
     */
    private void getCoin(final IntentArgsBean argsBean) {

        // The claim needs giftId, activityId and activityType from argsBean, so a null bean stops
        // here with a log line.
        if (null == argsBean) {
            LogUtil.logDebug(TAG,"callback requestHttpData getCoin failed arges is null ");
            return;
        }

        LogUtil.logDebug(TAG,"callback requestHttpData getCoin ");

        // Nothing changes locally until the request answers through the success or failure branch
        // below.
        getTasksViewModel().requestGiftWithType(argsBean.getGiftId(), argsBean.getActivityId(), argsBean.getActivityType(), new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object obj) {

                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "taskDoneGetCoinSuccess");
                // The activity type is marked claimed before the coin update, and the reward
                // amount is the desc text. For example, desc "20" gives a toast of +20 and adds
                // 20.0 to the balance.
                CommonTaskButton.saveClaimed(argsBean.getActivityType());
                DialogFactory.toast("已完成任务 +" + argsBean.getDesc() + " 币", DialogManager.ToastTime.LONG);
                float addGold = Float.parseFloat(argsBean.getDesc());
                addCoins(addGold);
            }

            @Override
            public void cbFailed(int code, String msg) {

                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "taskDoneGetCoinError:" + code + "-" + msg);
                // A failed claim changes neither the claimed mark nor the balance.
                DialogFactory.toast("+币失败【" + code + " : " + msg + "]", DialogManager.ToastTime.LONG);
            }
        });
    }

    /**
     * Re-reads the stored balance each time the page becomes visible, so coins spent or won
     * elsewhere, such as in the coin market, show up here.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();

        if(null != coinViewBinder){

            coinViewBinder.setCoinText(LoginControl.getCoin());
        }
    }

    /**
     * updateCoin returns the new total, which is shown directly. If it throws, the header is left
     * unchanged and the error is only logged.
     */
    private void addCoins(float addGold) {
        try {
            // 增加金币
            float gold = LoginControl.updateCoin(addGold);
            // 更新金币
            if(null != coinViewBinder){
                coinViewBinder.setCoinText(gold);
            }

        }catch (Exception e){

            LogUtil.logDebug(TAG,e.getMessage());
        }
    }

    /**
     * 签到提醒请求
     */
    private void loadSignInRemind(final IntentArgsBean argsBean) {
        // The request takes nothing from argsBean; on success the result is treated as a ListData
        // of GiftBean.
        getTasksViewModel().loadSignInRemindList(new HttpResultCallBack() {

            @Override
            public void onSuccess(Object obj) {

                ListData<GiftBean> dataBean = (ListData<GiftBean>)obj;
                handleRemindData(dataBean);
            }

            // Only the first gift of a non-empty list goes to the sign-in binder; a null or empty
            // list leaves the card unchanged.
            public void handleRemindData(ListData<GiftBean> listData) {

                if (null != listData
                        && null != listData.getList()
                        && listData.getList().size() > 0){

                    if (null != taskSignInBinder){

                        taskSignInBinder.notifySignInRemind(listData.getList().get(0));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

                DialogFactory.toast("获取签到提醒失败【" + code + " : " + msg + "]", DialogManager.ToastTime.SHORT);
            }
        });
    }

    /**
     * 签到提醒
     */
    private void openSignInRemind(final IntentArgsBean argsBean) {

        // A null bean ends the call with a log line; otherwise the gift id selects which reminder
        // gift to open.
        if (null == argsBean) {
            LogUtil.logDebug(TAG,"callback requestHttpData OpenRemind failed args is null ");
            return;
        }

        getTasksViewModel().requestSignInRemindGift(argsBean.getGiftId(), new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object obj) {
                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "openRemindSuccess");
                if (null != obj && (obj instanceof GiftBean)) {

                    GiftBean bean = (GiftBean)obj;
                    if (null != taskSignInBinder){

                        taskSignInBinder.notifyRemindSuccess(bean);
                    }
                }

                // Coins from desc are added even when the result is not a GiftBean, because this
                // runs outside the type check.
                float addGold = Float.parseFloat(argsBean.getDesc());
                addCoins(addGold);
            }

            @Override
            public void cbFailed(int code, String msg) {
                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "openRemindError:" + code + "-" + msg);
                DialogFactory.toast("开启提醒失败【" + code + " : " + msg + "]", DialogManager.ToastTime.SHORT);
            }
        });
    }

    /**
     * 签到
     */
    private void signIn(final IntentArgsBean argsBean) {

        if (null == argsBean) {
            LogUtil.logDebug(TAG,"callback requestHttpData TaskSignIn failed args is null ");
            return;
        }

        // On success the binder is updated when a GiftBean comes back and the desc coins are
        // added. RefreshEvent is posted last, so subscribers reload after the balance has changed.
        getTasksViewModel().requestThirtyDaysSignInGift(argsBean.getGiftId(), new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object obj) {

                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "signInSuccess");
                if (null != obj && (obj instanceof GiftBean)) {

                    GiftBean bean = (GiftBean)obj;
                    if (null != taskSignInBinder){

                        taskSignInBinder.notifySignInSuccess(bean);
                    }

                }

                float addGold = Float.parseFloat(argsBean.getDesc());
                addCoins(addGold);

                // 通知刷新数据
                EventBus.getDefault().post(new RefreshEvent());
            }

            @Override
            public void cbFailed(int code, String msg) {

                TaskFunTags.reportModuleClickWithTitle(context, mBaseModuleBean, "signInError:"+ code + "-" + msg);
                DialogFactory.toast("签到失败【" + code + " : " + msg + "]", DialogManager.ToastTime.SHORT);

            }
        });
    }

    /**
     * Delivered on the posting thread, since no thread mode is given; any non-null login event
     * reloads the list.
     */
    @Subscribe
    public void onEventBusLoginEvent(LoginEvent event) {
        if (null == event) {
            return;
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusTaskStatusEvent(TaskStatusEvent event) {
        if (null == event) {
            return;
        }
        // Only type 1 events with a non-zero gift id reload the list; type 0 events are handled by
        // the task detail page.
        if(event.getType() == 1){

            LogUtil.logDebug(TAG,"eventBusTaskStatusEvent installed refresh.");
            if (event.getGiftId() != 0) {
                loadData();
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
}
