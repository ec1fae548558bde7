package com.quasanex.game.base;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.bean.ChZkyInfoBean;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.classify.viewmodel.ClassifyDataModel;
import com.quasanex.game.down.TasksManager;
import com.quasanex.game.floating.FloatingBackSdkView;
import com.quasanex.game.floating.FloatingConstants;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.sdk.ladeng.LdSdkManager;
import com.quasanex.game.search.viewmodel.SearchDataModel;
import com.quasanex.game.ui.WebViewActivity;
import com.quasanex.game.ui.game.InviteRewardListActivity;
import com.quasanex.game.ui.mine.AccountManagerActivity;
import com.quasanex.game.ui.mine.AccountSaveActivity;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.ui.mine.MessageActivity;
import com.quasanex.game.ui.mine.PtbRecordActivity;
import com.quasanex.game.ui.mine.SecurityActivity;
import com.quasanex.game.ui.mine.ShareUserListActivity;
import com.quasanex.game.ui.webview.CommonWebViewActivity;
import com.quasanex.game.update.DownloadApkService;
import com.quasanex.game.util.AgentControl;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AppManager {
    private static AppManager instance = null;
    /**
     * Order matters: getTopActivity takes the last element and getPreviousActivity the one before
     * the current, so callers must add activities as they are created.
     */
    private static List<Activity> activityStack = new LinkedList<Activity>();
    /**
     * Names are compared by simple class name only, so any activity class with one of these simple
     * names is gated, whatever its package.
     */
    private static List<String> loginRequiredActivities = new ArrayList<>();

    static {
        loginRequiredActivities.add(AccountManagerActivity.class.getSimpleName());
        loginRequiredActivities.add(MessageActivity.class.getSimpleName());
        loginRequiredActivities.add(AccountSaveActivity.class.getSimpleName());
        loginRequiredActivities.add(ShareUserListActivity.class.getSimpleName());
        loginRequiredActivities.add(ShareUserListActivity.class.getSimpleName());
        loginRequiredActivities.add(PtbRecordActivity.class.getSimpleName());
        loginRequiredActivities.add(InviteRewardListActivity.class.getSimpleName());
        loginRequiredActivities.add(SecurityActivity.class.getSimpleName());
    }

    private AppManager() {

    }

    /**
     * Double-checked creation under the class lock gives one shared instance, but the list state
     * itself is static and shared regardless.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Appends without checking for duplicates, so adding the same activity twice records it twice.
     */
    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * List.remove(Object) drops only the first matching entry, so a twice-added activity leaves
     * one copy behind.
     */
    public synchronized void removeActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * The size is taken once before the loop, and null entries are skipped. The list is cleared
     * only after every finish call has been made.
     */
    public synchronized void finishAllActivities() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Release runs before finishing. If releaseResources throws, the exception is printed and
     * finishAllActivities is skipped for this call.
     */
    public synchronized void exitApp() {
        try {
            //退出前释放资源
            releaseResources();
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 退出程序释放各种资源
     */
    public void releaseResources(){
        LogUtil.logDebug("AppManager ", "exitReleaseResources ");
       TasksManager.getInstance().getDownLib().initialize();
       FloatingConstants.floatingAd = null;

        //清除整点返利数据
        AgentControl.saveZkyInfo((ChZkyInfoBean) null);
        //退出第三方sdk数据
        FloatingBackSdkView.hide();
    }


    /**
     * Passes no extras, so the target gets a bare intent subject to the same login gating as
     * readyGo.
     */
    public static void startActivityByClass(Context currentActivity, Class<? extends Activity> targetTopActivy) {
        AppManager.readyGo(currentActivity, targetTopActivy, null);
    }


    /**
     * 打开游戏详情页
     *
     * @param intentArgsBean
     */
    public static void openGameDetails(IntentArgsBean intentArgsBean) {
        // A null bean means no navigation happens at all.
        if (intentArgsBean == null) {
            return;
        }

        try {


            // For gameId "12", classifyId 3 and download true, the query is
            // zkyPageType=game_details&specialId_i=0&gameId_i=12&activityId_i=0&classifyId_i=3&download_b=true.
            // A null gameId is formatted as "null".
            String gameDetailUrl = String.format("zkyandroid://zkylaunch.app/?zkyPageType=%s&specialId_i=%d&gameId_i=%s&activityId_i=%d&classifyId_i=%d&download_b=%b"
                    , RouterConstants.ROUTER_PAGE_FRAG_GAME_DETAILS, 0, intentArgsBean.getGameId(), 0, intentArgsBean.getClassifyId(), intentArgsBean.isDownloadGame());
            // Overwrites any start time the caller set, so the timestamp reflects the moment of
            // routing.
            intentArgsBean.setStartTimes(System.currentTimeMillis());
            LogUtil.logDebug("New-GameDetailsFragment", "log- 开始启动优化后的详情页 ");
            RouterManager.getInstance().jumpTarget(gameDetailUrl, intentArgsBean);

        } catch (Exception e) {
            // Formatting or routing failures are printed and swallowed, so the caller gets no
            // signal that the page did not open.
            e.printStackTrace();
        }
    }

    /**
     * 打开游戏详情页
     *
     * @param intentArgsBean
     */
    public static void openGameDetailsWithContext(Context context, IntentArgsBean intentArgsBean) {
        // The context is not used; routing goes through RouterManager only.
        openGameDetails(intentArgsBean);
    }

    /**
     * 打开详情页面
     *
     * @param context
     * @param gameId
     */
    public static void openGameDetailsById(Context context, String gameId) {
        IntentArgsBean bean = new IntentArgsBean();
        bean.setGameId(gameId);
        // This value is replaced by openGameDetails before routing.
        bean.setStartTimes(System.currentTimeMillis());
        openGameDetails(bean);
    }

    /**
     * 打开游戏详情页
     *
     * @param context
     * @param gameId
     */
    public static void openGameDetailsByIdAndClassify(Context context, String gameId, int classifyId, GameBean gameBean) {
        IntentArgsBean bean = new IntentArgsBean();
        bean.setGameId(gameId);
        // The classify id ends up in the classifyId_i query value of the detail route.
        bean.setClassifyId(classifyId);
        openGameDetails(bean);
    }

    /**
     * 打开游戏详情页
     *
     * @param context
     * @param gameId
     * @param classfyType
     */
    public static void openGameDetailsWithClassify(Context context, String gameId, int classfyType) {
        AppManager.openGameDetailsByIdAndClassify(context, gameId, classfyType, null);
    }

    /**
     * 打开游戏列表
     *
     * @param intentArgsBean
     */
    public static void openGameList(IntentArgsBean intentArgsBean) {
        // Only the page type is in the route; everything else the list page needs travels in the
        // bean.
        String gameListUrl = String.format("zkyandroid://zkylaunch.app/?zkyPageType=%s"
                , RouterConstants.ROUTER_PAGE_FRAG_GAMELIST);
        RouterManager.getInstance().jumpTarget(gameListUrl, intentArgsBean);
    }

    /**
     * 打开礼包页
     *
     * @param intentArgsBean
     */
    public static void openGift(IntentArgsBean intentArgsBean) {
        // A null bean is replaced by one with classify id 0 and type name "mygift".
        if (intentArgsBean == null) {
            intentArgsBean = new IntentArgsBean();
            intentArgsBean.setClassifyId(0);
            intentArgsBean.setTypeName("mygift");
        }

        // Unlike the game list route, this one adds zkyIsNeedLogin=true to the query.
        String gameListUrl = String.format("zkyandroid://zkylaunch.app/?zkyPageType=%s&zkyIsNeedLogin=true"
                , "gift");
        RouterManager.getInstance().jumpTarget(gameListUrl, intentArgsBean);
    }

    /**
     * 我的 -奖励·抽奖
     *
     * @param intentArgsBean
     */
    public static void openMyAward(IntentArgsBean intentArgsBean) {
        if (intentArgsBean == null) {
            intentArgsBean = new IntentArgsBean();
            intentArgsBean.setClassifyId(0);
        }

        String gameListUrl = String.format("zkyandroid://zkylaunch.app/?zkyPageType=%s&zkyIsNeedLogin=true"
                , RouterConstants.ROUTER_PAGE_FRAG_MY_AWARD);
        RouterManager.getInstance().jumpTarget(gameListUrl, intentArgsBean);
    }

    /**
     * 聚宝币
     *
     * @param intentArgsBean
     */
    public static void openCoinRecord(IntentArgsBean intentArgsBean) {
        if (intentArgsBean == null) {
            intentArgsBean = new IntentArgsBean();
            intentArgsBean.setClassifyId(0);
        }

        String gameListUrl = String.format("zkyandroid://zkylaunch.app/?zkyPageType=%s&zkyIsNeedLogin=true"
                , RouterConstants.ROUTER_PAGE_FRAG_COIN_RECORD);
        RouterManager.getInstance().jumpTarget(gameListUrl, intentArgsBean);
    }

    /**
     * 下载管理
     *
     * @param intentArgsBean
     */
    public static void openDownloadManager(IntentArgsBean intentArgsBean) {
        if (intentArgsBean == null) {
            intentArgsBean = new IntentArgsBean();
            intentArgsBean.setClassifyId(0);
        }

        // classifyId_i is always 0 in the route, whatever the bean holds.
        String gameListUrl = String.format("zkyandroid://zkylaunch.app/?zkyPageType=%s&classifyId_i=%d"
                , RouterConstants.ROUTER_PAGE_FRAG_GAME_DOWNLOAD_MANAGER, 0);
        RouterManager.getInstance().jumpTarget(gameListUrl, intentArgsBean);
    }

    /**
     * 专题列表
     *
     * @param title
     * @param special_id
     */
    public static void openSpecialTopic(String title, int special_id) {
        IntentArgsBean bean = new IntentArgsBean();
        // The title and special id are carried in the bean, not in the route string built by
        // openGameList.
        bean.setTypeId(6);
        bean.setTitle(title);
        bean.setSpecialId(special_id);
        AppManager.openGameList(bean);
    }

    /**
     * The bean goes under RouterConstants.ARG_KEY; exceptions from bundling or starting are
     * printed and swallowed.
     */
    public static void openCommonWebView(Context currentactivity, IntentArgsBean intentArgsBean) {

        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RouterConstants.ARG_KEY, intentArgsBean);
            readyGo(currentactivity, CommonWebViewActivity.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters map onto differently named bean fields: pageLogType is stored as the user token
     * and isNeedLogin as the loading flag.
     */
    public static void openCommonWebPage(Context currentActivity, String pageType, String pageTitle, String url, boolean isNeedLogin, String pageLogType) {
        IntentArgsBean bean = new IntentArgsBean();
        bean.setPageType(pageType);
        bean.setWebUrl(url);
        bean.setTitle(pageTitle);
        bean.setUserToken(pageLogType);
        bean.setEnableLoading(isNeedLogin);
        AppManager.openCommonWebView(currentActivity, bean);
    }

    public static void openWebPage(Context context, String title, String url) {
        openWebPageWithParams(context, title, url, null);
    }

    /**
     * showTitle is always true, and url_params is added only when params is non-null.
     */
    public static void openWebPageWithParams(Context context, String title, String url, HashMap<String, String> params) {
        Bundle array = new Bundle();
        array.putString("url", url);
        array.putString("title", title);
        array.putBoolean("showTitle", true);
        if (params != null) {
            array.putSerializable("url_params", params);
        }
        AppManager.readyGo(context, WebViewActivity.class, array);
    }

    /**
     * The bean travels under RouterConstants.ARG_KEY to DownloadApkService through startService.
     */
    public static void startDownloadService(Context mContext, IntentArgsBean args) {
        Intent intent = new Intent(mContext, DownloadApkService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RouterConstants.ARG_KEY, args);
        intent.putExtras(bundle);
        mContext.startService(intent);
    }

    private static void redirectToLdSdk(){
        LdSdkManager.getInstance().login();
    }

    @Keep
    public static void readyGo(Context context, Class<? extends Activity> clz,
                               Bundle bundle) {
        // A request for LoginActivity never opens it; it triggers the SDK login instead, logged in
        // or not.
        if (LoginActivity.class.getSimpleName().equals(clz.getSimpleName())) {
            redirectToLdSdk();
            return ;
        }
        // A listed screen opens only when LoginControl reports a login; otherwise the SDK login is
        // shown and the target is dropped, not queued.
        if (loginRequiredActivities.contains(clz.getSimpleName())&&!LoginControl.isLogin()){
            redirectToLdSdk();
            return ;
        }
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Uses the same gating as readyGo, then adds a shared-element transition on Lollipop and later
     * using the element's own transition name.
     */
    @Keep
    public static void animationReayGo(Activity activity, View sharedElement, Class<? extends Activity> clz,
                                       Bundle bundle) {
        if (LoginActivity.class.getSimpleName().equals(clz.getSimpleName())) {
            redirectToLdSdk();
            return ;
        }
        if (loginRequiredActivities.contains(clz.getSimpleName())&&!LoginControl.isLogin()){
            redirectToLdSdk();
            return ;
        }
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent, ActivityOptions
                    .makeSceneTransitionAnimation(activity, sharedElement, sharedElement.getTransitionName()).toBundle());
        }else {
            activity.startActivity(intent);
        }

    }

    /**
     * With a stack of [A, B, C], C yields B and A yields null. An activity not in the list gives
     * index -1, so it also yields null.
     */
    public static Activity getPreviousActivity(Activity currentAtivity) {
        int currentIndex = activityStack.indexOf(currentAtivity);
        if (currentIndex - 1 >= 0) {
            return activityStack.get(currentIndex - 1);
        } else {
            return null;
        }
    }

    /**
     * Reads the list without the lock used by the add and remove methods and returns the most
     * recently added activity, or null when empty.
     */
    public static Activity getTopActivity(){
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    /**
     * 我的优惠券
     *
     * @param mContext
     */
    public static void openMyVoucher(Context mContext) {
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        // The web URL is whatever SPUtils has stored under the given key string. Query padding is
        // turned on with 1, and the page is logged as "quan".
        intentArgsBean.setWebUrl(SPUtils.getInstance().getString("http://umk-api5.test.uae-2.uctest.local/view/myVoucher.htm"));
        intentArgsBean.setIsUrlPaddingParams(1);
        intentArgsBean.setPageLogType("quan");
        intentArgsBean.setTitle("我的代金券");
        AppManager.openCommonWebView(mContext, intentArgsBean);

    }

    /**
     * 打开返利
     *
     * @param game
     */
    public static void openRebate(GameBean game){
        // A null game means no navigation; only the game id is passed to the rebate route.
        if (game == null)return;
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setGameId(game.getGameid());
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=rebate", intentArgsBean);
    }
}
