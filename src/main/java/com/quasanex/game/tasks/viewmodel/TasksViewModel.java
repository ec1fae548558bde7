/*
 * Supplies data for the task screens. This covers a category list in a reused LiveData, paged
 * trial-game and my-task lists sent to the inherited refresh layout, single-task details, and a
 * task-center page built from server modules. loadTaskCenter fetches module descriptions, and
 * showTaskCenter rebuilds centerItems with a coin header first, followed by sign-in, banner and
 * task-list binders chosen by each module's type string. The two paged loaders share one pageCount
 * field, and the category and trial-game loaders report a header title and image through the
 * optional listener. Static and instance helpers forward gift and task claims to NetworkApiAegis.
 */
package com.quasanex.game.tasks.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.quasanex.game.base.BaseRefreshRvViewModel;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.classify.bean.CategoryBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.home.viewmodel.HomeDataModel;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.ListData;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.tasks.coinrecord.bean.CoinBeanBinder;
import com.quasanex.game.tasks.signin.TaskSignInBeanBinder;
import com.quasanex.game.tasks.tasklist.bean.TaskListItemBeanBinder;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.welfare.banner.WelfareBannerBeanBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class TasksViewModel extends BaseRefreshRvViewModel {

    private static final String TAG = "TasksViewModel";

    /**
     * Optional. Both header notifications check it for null, so leaving it unset just drops them.
     */
    private ITasksModelListener listener;

    public void setListener(ITasksModelListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a header title and image, once for each successful category response and once for
     * each non-null trial-game response.
     */
    public static interface ITasksModelListener {
        void onHeaderLoaded(String headerTitle, String headerImage);
    }

    //页数相关
    private int pageCount = Integer.MAX_VALUE;

    /**
     * Created on the first loadTaskCategories call and reused afterwards, so every later call
     * feeds the same observers.
     */
    private MutableLiveData<List<CategoryBean>> categoryLiveData;

    /**
     * Pairs each constant with a string name that getMethodName returns.
     */
    public static enum TasksHttpMethods {
        HTTP_GET_COIN("TasksHttpMethods"),
        HTTP_GET_SIGN_IN_REMIND("getSignInRemind"),
        HTTP_OPEN_SIGN_IN_REMIND("openSignInRemind"),
        HTTP_REQ_TASK_SIGN_IN("reqTaskSignIn"),
        ;

        private String methodName;

        public String getMethodName() {
            return methodName;
        }

        TasksHttpMethods(String methodName) {
            this.methodName = methodName;
        }
    }

    //中间数据内容
    private Items centerItems = new Items();


    /**
     * Starts a fresh request on every call but always returns the same LiveData instance. The
     * value is updated asynchronously when the response arrives.
     */
    public MutableLiveData<List<CategoryBean>> loadTaskCategories() {
        if(categoryLiveData == null) {
            categoryLiveData = new MutableLiveData<>();
        }

        NetworkApi.getInstance().getMyTaskCategoryList().subscribe(new HttpResultCallBack() {

            @Override
            public void onSuccess(Object result) {
                ListData<CategoryBean> data = (ListData<CategoryBean>) result;
                handleCategoryList(data);
            }

            public void handleCategoryList(ListData<CategoryBean> data) {

                // Only a non-empty list counts as success. An empty list is published as null,
                // just like an error, and the header callback fires only on success.
                if(data != null && data.getList() != null && data.getList().size() > 0) {
                    categoryLiveData.setValue(data.getList());
                    if(listener != null) {
                        listener.onHeaderLoaded(data.getTitle(), data.getHeadImage());
                    }
                } else if(categoryLiveData != null) {
                    categoryLiveData.setValue(null);
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                if(categoryLiveData != null) {
                    categoryLiveData.setValue(null);
                }
            }
        });

        return categoryLiveData;
    }

    public void loadTryGameList(final int page) {
        NetworkApi.getInstance().getActivityList(NetworkApi.API_ACTIVITY_METHOD_TASK_TRIAL_GAME, page, 10)
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onSuccess(Object result) {
                        handleTryGameList((ListData<GiftBean>) result);
                    }

                    public void handleTryGameList(ListData<GiftBean> data) {

                        if(page == 1) {
                            items.clear();
                        }

                        // The header is reported whenever a response arrives, even if its list is
                        // missing. It uses the gift title field rather than the plain title.
                        if(data != null && listener != null) {
                            listener.onHeaderLoaded(data.getGift_title(), data.getHeadImage());
                        }

                        if(data == null || data.getList() == null) {
                            // With no list, the last known pageCount minus one is reported. Before
                            // any successful load in either paged loader, that value is
                            // Integer.MAX_VALUE - 1.
                            baseRefreshLayout.resultLoadData(items, new ArrayList(), pageCount - 1);
                            return;
                        }

                        // Overwrites the shared field: a total of 25 gives ceil(2.5) = 3 pages,
                        // and a later failure in either paged loader then reports 2.
                        pageCount = (int)Math.ceil(data.getCount() * 1.0f / 10);
                        baseRefreshLayout.resultLoadData(items, data.getList(), pageCount);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), pageCount - 1);
                    }
                });
    }

    /**
     * Same flow as loadTryGameList, but without the header callback. type is passed to the request
     * unchanged, and pageCount is shared with that method.
     */
    public void loadMyTaskList(int type, final int page) {

        NetworkApi.getInstance().getMyTaskList(type, page, 10)
                .subscribe(new HttpResultCallBack() {

                    @Override
                    public void onSuccess(Object result) {
                        handleMyTaskList((ListData<GiftBean>) result);
                    }

                    public void handleMyTaskList(ListData<GiftBean> data) {
                        if(page == 1) {
                            items.clear();
                        }

                        if(data == null || data.getList() == null) {
                            baseRefreshLayout.resultLoadData(items, new ArrayList(), pageCount - 1);
                            return;
                        }

                        pageCount = (int)Math.ceil(data.getCount() * 1.0f / 10);
                        baseRefreshLayout.resultLoadData(items, data.getList(), pageCount);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        baseRefreshLayout.resultLoadData(items, new ArrayList(), pageCount - 1);
                    }
                });
    }

    /**
     * Returns a new LiveData for each call, set to the task bean on success or to null on error.
     */
    public MutableLiveData<GiftBean> loadTaskDetails(final int giftID) {
        final MutableLiveData<GiftBean> liveData = new MutableLiveData<>();
        NetworkApi.getInstance().getTaskDetailsData(giftID)
                .subscribe(new HttpResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        GiftBean data = (GiftBean)result;
                        handleTaskDetails(data);
                    }

                    public void handleTaskDetails(GiftBean data) {
                        liveData.setValue(data);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        liveData.setValue(null);
                    }
                });

        return  liveData;
    }

    /**
     * 请求试玩游戏
     * @param giftId 礼包id
     * @param listener 回调
     */
    public static void requestTryGameGift(long giftId, NetworkApiAegis.INwApiAegisListener listener) {
        // Static, so it can be called without a view-model instance. It uses the trial-game
        // activity constant, with null as the third argument.
        NetworkApiAegis.reqHttpGiftGet(giftId, NetworkApi.API_ACTIVITY_METHOD_TASK_TRIAL_GAME, null, listener);
    }

    /**
     * 请求完成任务
     * @param taskID 任务id
     * @param listener 回调
     */
    public static void requestTask(int taskID, NetworkApiAegis.INwApiAegisListener listener) {
        // Forwards the task id with null as the second argument. The outcome arrives only through
        // listener.
        NetworkApiAegis.getTask(taskID, null, listener);
    }

    /**
     * The caller supplies the callback and handles the first page of up to 10 sign-in-remind
     * entries itself; nothing here touches items.
     */
    public void loadSignInRemindList(HttpResultCallBack<ListData<GiftBean>> back) {
        NetworkApi.getInstance()
                .getActivityList(NetworkApi.API_ACTIVITY_METHOD_TASK_OPEN_SIGN_IN_REMIND, 1, 10)
                .subscribe(back);
    }


    public void requestSignInRemindGift(long giftId, NetworkApiAegis.INwApiAegisListener listener) {
        // Claims under the sign-in-remind activity constant, the same one loadSignInRemindList
        // queries.
        NetworkApiAegis.reqHttpGiftGet(giftId, NetworkApi.API_ACTIVITY_METHOD_TASK_OPEN_SIGN_IN_REMIND, null, listener);
    }

    public void requestThirtyDaysSignInGift(long giftId, NetworkApiAegis.INwApiAegisListener listener) {
        // Differs from requestSignInRemindGift only in passing the sign-in activity constant.
        NetworkApiAegis.reqHttpGiftGet(giftId, NetworkApi.API_ACTIVITY_METHOD_TASK_SIGN_IN, null, listener);
    }

    /**
     * Results are taken from the list overload of onSuccess. A non-empty list is rendered by
     * showTaskCenter, while an empty list or an error hands null with page count 0 to the refresh
     * layout.
     */
    public void loadTaskCenter() {
        NetworkApi.getInstance().getTaskCenterListV2().subscribe(new HttpResultCallBack() {

            @Override
            public void onSuccess(Object result) {
                handleTaskCenterBean((HomeModuleDataBean) result);
            }

            @Override
            public void onError(int errorCode, String message) {
                baseRefreshLayout.resultLoadData(items, null, 0);
            }

            @Override
            public void onSuccess(int code, List data) {
                // Runs the base handling first, then renders the list.
                super.onSuccess(code, data);
                if(data != null && data.size() > 0) {
                    showTaskCenter(data);
                } else {
                    baseRefreshLayout.resultLoadData(items, null, 0);
                }
            }

            public void handleTaskCenterBean(HomeModuleDataBean homeModuleDataBean) {

            }
        });
    }

    private void showTaskCenter(List<HomeModuleDataBean> data) {
        if(items == null) {
            return;
        }
        // Both lists are cleared before rebuilding, so a repeated load replaces rather than
        // appends. The coin header is always added first, so the list handed on is never empty.
        items.clear();
        centerItems.clear();
        centerItems.add(createCoinBinder());

        if(data != null && data.size() > 0) {
            fillTaskCenterItems(centerItems, data);
        }

        LogUtil.logWarning("TaskCenterFragment", " size = " + items.size());
        // centerItems goes in as the new data with a page count of 1. The log lines around this
        // call record items.size() before and after the refresh layout fills it.
        baseRefreshLayout.resultLoadData(items, centerItems, 1);
        LogUtil.logWarning("TaskCenterFragment", " load data end ! size = " + items.size());
    }

    /**
     * The items parameter shadows the field; showTaskCenter passes centerItems. Modules are added
     * in server order, and types other than 8001, 8002 and 8003 are ignored. A builder that throws
     * or returns null drops only its own module.
     */
    private void fillTaskCenterItems(Items items, List<HomeModuleDataBean> mHomeModuleDataBeanList) {
        if(mHomeModuleDataBeanList == null || mHomeModuleDataBeanList.size() == 0) {
            return;
        }

        for(HomeModuleDataBean homeModuleDataBean : mHomeModuleDataBeanList) {

            if("8001".equals(homeModuleDataBean.getType())) {
                //签到
                try {
                    TaskSignInBeanBinder taskSignInBeanBinder = createSignInBinder(homeModuleDataBean);
                    if(taskSignInBeanBinder != null) {
                        items.add(taskSignInBeanBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if("8002".equals(homeModuleDataBean.getType())) {
                //banner
                try {
                    WelfareBannerBeanBinder welfareBannerBeanBinder = createBannerBinder(homeModuleDataBean);
                    if(welfareBannerBeanBinder != null) {
                        items.add(welfareBannerBeanBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            } else if("8003".equals(homeModuleDataBean.getType())) {
                //任务列表
                try {
                    TaskListItemBeanBinder taskListItemBeanBinder = createTaskListBinder(homeModuleDataBean);
                    if(taskListItemBeanBinder != null) {
                        items.add(taskListItemBeanBinder);
                    }
                } catch (Exception e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            }
        }

    }

    /**
     * Returns null when the module has no materiel entries. Id, order number and type are copied
     * from the module, and parsing goes through HomeDataModel.parseMaterielList, whose exceptions
     * reach the caller's catch.
     */
    private WelfareBannerBeanBinder createBannerBinder(HomeModuleDataBean homeModuleDataBean) throws Exception {
        if(homeModuleDataBean == null || homeModuleDataBean.getMaterielList() == null || homeModuleDataBean.getMaterielList().size() == 0) {
            return null;
        }

        WelfareBannerBeanBinder welfareBannerBeanBinder = new WelfareBannerBeanBinder();
        welfareBannerBeanBinder.setId(homeModuleDataBean.getId());
        welfareBannerBeanBinder.setOrderNum(homeModuleDataBean.getOrderNum());
        welfareBannerBeanBinder.setType(homeModuleDataBean.getType());
        welfareBannerBeanBinder.setTitle(TextUtils.isEmpty(homeModuleDataBean.getTitle()) ? "任务中心banner" : homeModuleDataBean.getTitle());
        welfareBannerBeanBinder.setMaterielList(HomeDataModel.parseMaterielList(homeModuleDataBean));

        return welfareBannerBeanBinder;
    }

    /**
     * Same null rule and field copying as createBannerBinder, with its own default title and an
     * item title equal to the chosen title.
     */
    private TaskListItemBeanBinder createTaskListBinder(HomeModuleDataBean homeModuleDataBean) throws Exception {
        if(homeModuleDataBean == null || homeModuleDataBean.getMaterielList() == null || homeModuleDataBean.getMaterielList().size() == 0) {
            return null;
        }

        TaskListItemBeanBinder taskListItemBeanBinder = new TaskListItemBeanBinder();
        taskListItemBeanBinder.setId(homeModuleDataBean.getId());
        taskListItemBeanBinder.setOrderNum(homeModuleDataBean.getOrderNum());
        taskListItemBeanBinder.setType(homeModuleDataBean.getType());
        taskListItemBeanBinder.setTitle(TextUtils.isEmpty(homeModuleDataBean.getTitle()) ? "任务列表" : homeModuleDataBean.getTitle());
        taskListItemBeanBinder.setItemTitle(taskListItemBeanBinder.getTitle());
        taskListItemBeanBinder.setMaterielDataBeanList(HomeDataModel.parseMaterielList(homeModuleDataBean));

        return taskListItemBeanBinder;
    }

    /**
     * Same pattern as createBannerBinder, with its own default title; this binder gets no item
     * title.
     */
    private TaskSignInBeanBinder createSignInBinder(HomeModuleDataBean homeModuleDataBean) throws Exception {
        if(homeModuleDataBean == null || homeModuleDataBean.getMaterielList() == null || homeModuleDataBean.getMaterielList().size() == 0) {
            return null;
        }

        TaskSignInBeanBinder taskSignInBeanBinder = new TaskSignInBeanBinder();
        taskSignInBeanBinder.setId(homeModuleDataBean.getId());
        taskSignInBeanBinder.setOrderNum(homeModuleDataBean.getOrderNum());
        taskSignInBeanBinder.setType(homeModuleDataBean.getType());
        taskSignInBeanBinder.setTitle(TextUtils.isEmpty(homeModuleDataBean.getTitle()) ? "签到领金币" : homeModuleDataBean.getTitle());
        taskSignInBeanBinder.setMaterielList(HomeDataModel.parseMaterielList(homeModuleDataBean));

        return taskSignInBeanBinder;
    }

    /**
     * Reads the coin balance from LoginControl when the binder is built, so the header shows the
     * balance at the time the task center was last rebuilt. The id, order number and type are
     * fixed rather than taken from the server.
     */
    private CoinBeanBinder createCoinBinder() {
        CoinBeanBinder coinBeanBinder = new CoinBeanBinder();
        coinBeanBinder.setCoinNumber(LoginControl.getCoin());
        coinBeanBinder.setId(0);
        coinBeanBinder.setOrderNum(0);
        coinBeanBinder.setType("8004");
        coinBeanBinder.setTitle("我的金币");
        LogUtil.logWarning("TaskCenterFragment", " coin = " + coinBeanBinder.getCoinNumber());

        return coinBeanBinder;
    }

    /**
     * 请求奖励
     * @param giftId 礼包id
     * @param business 业务名
     * @param listener 回调
     */
    public void requestGiftWithType(long giftId, int giftType, String business, NetworkApiAegis.INwApiAegisListener listener) {

        // Unlike the fixed-activity helpers, here the caller chooses giftType and business. Both
        // go to the five-argument overload along with null.
        NetworkApiAegis.reqHttpGiftGet(giftId, giftType, business, null, listener);
    }




}
