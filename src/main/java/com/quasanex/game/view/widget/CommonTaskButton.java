/*
 * A task button that shows each reward task's claim state and requests coins for tasks judged
 * complete. init stores the module, router URL and tip text, hands the gift to the base button,
 * then calls scanTaskInClientSideState. That scan decides completion from local SPUtils records
 * and download state for the two download tasks, or from the server status and auto-receive flag
 * for other tasks. A completed task moves the button and gift to status 2 and goes through the
 * inherited listener as a coin request. A click shows the optional tip and then routes through the
 * floating presenter or the router URL. saveClaimed writes the local records the scan reads.
 */
package com.quasanex.game.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.floating.FloatingButtonView;
import com.quasanex.game.floating.FloatingConstants;
import com.quasanex.game.floating.FloatingPresenter;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.view.widget.commonbutton.ButtonStatus;
import com.quasanex.game.view.widget.commonbutton.CommonButton;
import com.quasanex.game.viewmodel.game.DownLoadViewModel;
import com.quasanex.game.welfare.WelfareFunTags;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonTaskButton extends CommonButton {

    /**
     * SPUtils file holding one int per task name. The value 1 marks a client-side task whose coin
     * claim has succeeded; for the daily task the value is the day (yyyyMMdd) of that claim.
     */
    private static final String LOCAL_DB_NAME_TASK = "taskInClientSide" ;
    /**
     * Server-side status value that, together with an auto-receive flag of 1, lets the scan claim
     * the coins without a click.
     */
    private static final int STATUS_TASK_DONE_IN_SERVER = 1 ;
    private String mRouterUrl;

    /**
     * Task names compared against GiftBean.getActivityName(); the two download entries are the
     * only names the scan checks locally, and NEW_USER_SIGN_IN only changes what a click does.
     */
    public enum TaskInClientSide {
        NEW_USER_SIGN_IN("NewUserSignIn"),
        DOWNLOAD_INSTALL_GAME ("DownInstallGame"),
        DOWNLOAD_INSTALL_GAME_EVERYDAY ("DownInstallGameEveryday");

        private String taskName ;

        TaskInClientSide(String name) {
            taskName = name ;
        }

        public String getTaskName() {
            return taskName;
        }
    }

    public CommonTaskButton(Context context) {
        super(context);
    }

    public CommonTaskButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTaskButton(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mAlertTips, mTipsTime and mActivityType are set by init and are read later by clicks and
     * scans, so init must run first.
     */
    private String mAlertTips ;
    private long mTipsTime ;
    private String mActivityType ;

    public void init(BaseModuleBean baseModuleBean, GiftBean giftBean, String routerUrl, String alertTips, long time) {

        // With a null gift nothing is stored and no scan runs, so the fields keep their earlier
        // values.
        if (giftBean == null) return ;

        LogUtil.logDebug(TAG, "-------------- init ------------- ");
        mBaseModuleBean = baseModuleBean ;
        mActivityType = giftBean.getActivityName();
        mRouterUrl = routerUrl ;
        mAlertTips = alertTips ;
        mTipsTime = time ;

        setGiftBean(giftBean);
        scanTaskInClientSideState(giftBean, mActivityType) ;
    }

    @Override
    protected void clickTaskBtn(View button, GiftBean giftBean) {

        if (! TextUtils.isEmpty(mAlertTips)) {
            // A tip time of 0 becomes 1 and any other value is cast to int, so 3 stays 3.
            int showTime = mTipsTime == 0 ? 1 : (int)mTipsTime ;
            DialogFactory.toast(button.getContext(), mAlertTips, showTime);
        }

        actTaskInClientSideTodo();
    }

    @Override
    protected void updateBtnStyleLogic(TextView button, GiftBean giftBean, int status) {

        if (button == null) {
            LogUtil.logDebug(TAG,"button == null return") ;
            return;
        }

        try {
            switch (status) {
                // Both the unclaimed and the claim-again states leave the button clickable.
                case ButtonStatus.ACT_TODO: // 未领取
                case ButtonStatus.ACT_GET: { // 再次领取
                    button.setEnabled(true);
                    break;
                }
                // Claimed disables the button and clears its selected state; any other status
                // leaves the view unchanged.
                case ButtonStatus.ACT_DONE: { // 已领取
                    button.setEnabled(false);
                    button.setSelected(false);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.logDebug(TAG, "----------- updateBtnStyleLogic End  -------");
    }

    private void reqHttpAwardCoin(GiftBean giftBean) {
        // With no listener set, no request is sent and no click is reported.
        if (mIReqHttpDataListener != null) {
            IntentArgsBean args = new IntentArgsBean() ;
            args.setActivityId(giftBean.getActivityId());
            args.setActivityType(giftBean.getActivityName());
            args.setGiftId(giftBean.getGift_id());
            // The coin amount travels as text in desc, so 50 golds become "50".
            args.setDesc(Integer.toString(giftBean.getGolds()));
            mIReqHttpDataListener.requestHttpData(TasksViewModel.TasksHttpMethods.HTTP_GET_COIN.getMethodName(), args);
            WelfareFunTags.reportModuleClickWithExtra(getContext(), mBaseModuleBean, "awardCoin");
        }
    }

    private FloatingPresenter mFloatingPresenter ;

    public void actTaskInClientSideTodo() {

        // A null activity type fails this equals check and falls through to the router branch.
        if (TaskInClientSide.NEW_USER_SIGN_IN.getTaskName().equals(mActivityType)) {

            AdFloatingDataBean floatingDataBean = FloatingConstants.floatingAd ;
            // Nothing happens when no floating ad data is held in the shared static.
            if (floatingDataBean == null) {
                return ;
            }

            // The presenter is created on the first sign-in click and reused by later clicks on
            // this button.
            if (null == mFloatingPresenter) {
                mFloatingPresenter = new FloatingPresenter(new FloatingButtonView(getContext())) ;
            }
            mFloatingPresenter.handleEventWithId(floatingDataBean.getActivityMethod(), floatingDataBean.getTargetId(),
                    floatingDataBean.getActivityId());
        } else {
            if (! TextUtils.isEmpty(mRouterUrl)) {
                RouterManager.getInstance().jumpTarget(mRouterUrl, "");
            }
        }
    }

    /**
     * 领取的任务属于客户端可以扫描的, 更新按钮状态
     */
    public void scanTaskInClientSideState(GiftBean giftBean, String type) {

        // Logged-out users get no automatic claim, so the button keeps the state set by
        // setGiftBean.
        if (! LoginControl.isLogin()) {
            LogUtil.logDebug(TAG, "scan the tasks in client side. not login return") ;
            return ;
        }

        LogUtil.logDebug(TAG,"to do scan the tasks in client side ") ;
        if (TextUtils.isEmpty(type)) return ;

        // A gift already mapped to claimed is never claimed again.
        int buttonStatus = mappingStatus(giftBean.getStatus()) ;
        if (buttonStatus ==  ButtonStatus.ACT_DONE) {
            return;
        }

        if (TaskInClientSide.DOWNLOAD_INSTALL_GAME.getTaskName().equals(type)) {
            // -1 means nothing is stored yet. Once a claim has succeeded (saveClaimed stores 1),
            // this branch never requests the coin again.
            int status = SPUtils.getInstance(LOCAL_DB_NAME_TASK).getInt(type, -1) ;
            LogUtil.logDebug(TAG, " DOWNLOAD_INSTALL_GAME " + type + " localValue = " + status);
            if (status == -1) {
                // The stored value is still -1, so the claim goes ahead only if a game has been
                // downloaded.
                if (DownLoadViewModel.hasDownloadedGame()) {
                    LogUtil.logDebug(TAG, " DOWNLOAD_INSTALL_GAME done");
                    toGetCoinAndUpdateBtn(giftBean) ;
                }
                LogUtil.logDebug(TAG, " DOWNLOAD_INSTALL_GAME finish ");
            }
        } else if (TaskInClientSide.DOWNLOAD_INSTALL_GAME_EVERYDAY.getTaskName().equals(type)) {
            // The stored value is the day of the last successful claim, so it only blocks that day.
            int today = today();
            int status = SPUtils.getInstance(LOCAL_DB_NAME_TASK).getInt(type, -1) ;
            LogUtil.logDebug(TAG, " DOWNLOAD_INSTALL_GAME_EVERYDAY " + type + " localValue = " + status);
            // If the last stored claim day differs from today, the scan claims again when a game
            // was installed today.
            if (status != today) {
                if (DownLoadViewModel.hasGameInstalledToday()) {
                    LogUtil.logDebug(TAG, " DOWNLOAD_INSTALL_GAME_EVERYDAY done");
                    toGetCoinAndUpdateBtn(giftBean) ;
                }
                LogUtil.logDebug(TAG, " DOWNLOAD_INSTALL_GAME_EVERYDAY finish ");
            }
        } else {
            // 服务端任务已完成且为自动领取
            if (giftBean.getStatus() == STATUS_TASK_DONE_IN_SERVER && giftBean.getAutoReceive() == 1) {
                LogUtil.logDebug(TAG, "getAutoReceive giftId = " + giftBean.getGift_id() + ",activityType =  " + type);
                toGetCoinAndUpdateBtn(giftBean);
            }
        }
    }

    /**
     * Stores the claimed mark of a client-side task once its coin claim has succeeded: 1, or the
     * day of the claim for the daily task. Other task types store nothing.
     */
    public static void saveClaimed(String type) {
        if (TaskInClientSide.DOWNLOAD_INSTALL_GAME.getTaskName().equals(type)) {
            SPUtils.getInstance(LOCAL_DB_NAME_TASK).put(type, 1);
        } else if (TaskInClientSide.DOWNLOAD_INSTALL_GAME_EVERYDAY.getTaskName().equals(type)) {
            SPUtils.getInstance(LOCAL_DB_NAME_TASK).put(type, today());
        }
    }

    /** Today as yyyyMMdd, the value stored for the daily task. */
    private static int today() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    /**
     * The status changes to 2 before the request, so the button updates even if the listener is
     * absent.
     */
    private void toGetCoinAndUpdateBtn(GiftBean giftBean) {
        updateButtonStatus(2);
        giftBean.setStatus(2);
        reqHttpAwardCoin(giftBean);
    }
}
