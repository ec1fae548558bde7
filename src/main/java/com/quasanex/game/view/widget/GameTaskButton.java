/*
 * Renders the action button for one game trial task and runs the action for whichever state the
 * button is in. setGiftBean takes the server status of a GiftBean and, together with the page type
 * and the game's install or download state, turns it into a local display state. updateButtonState
 * uses that state to set the text, enabled flag and selected flag, and stores it in mState, which
 * onClick later reads to pick a handler. The claim and reward handlers call the network through
 * TasksViewModel, write the new server status back into the same GiftBean, work out the button
 * state again, and post a TaskStatusEvent on EventBus. Install, download and trial actions open
 * the game details page or the game itself, and each action is reported through TaskFunTags.
 */
package com.quasanex.game.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.SingleClick;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseUIView;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.databinding.ViewBtnGameTaskBinding;
import com.quasanex.game.down.DownloadHelper;
import com.quasanex.game.event.TaskStatusEvent;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.tasks.TaskFunTags;
import com.quasanex.game.tasks.viewmodel.TasksViewModel;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.BaseAppUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.ResUtil;
import com.quasanex.game.util.T;
import com.quasanex.game.util.dialog.DialogFactory;

import org.greenrobot.eventbus.EventBus;

public class GameTaskButton extends BaseUIView<ViewBtnGameTaskBinding> implements View.OnClickListener {

    static final String TAG = GameTaskButton.class.getSimpleName();
    private TextView mButton;
    private float mTextSize;
    /**
     * Starts as 0, the trial list page, and can be changed by the XML attribute or by setPageType.
     * It decides whether a doing task checks the install state, and which reward text is shown.
     */
    private int mPageType = 0;
    private static final int PAGE_TYPE_TASK_TRIAL_LIST = 0;
    private static final int PAGE_TYPE_TASK_DETAIL = 1;
    public static final int PAGE_TYPE_MY_TASK_LIST  = 2;
    // 按钮所对应的状态
    private int mState;
    // 服务器端试玩任务状态
    public static final int SERVER_STATE_AVAILABLE = 0;
    /**
     * These are the server status codes that setButtonStatus maps. Any other code, such as 1,
     * matches no branch, so the button keeps its previous text and mState.
     */
    private static final int SERVER_STATE_EXPIRED = 2;
    private static final int SERVER_STATE_DONE = 3;
    public static final int SERVER_STATE_DOING = 5;
    public static final int SERVER_STATE_REWARD = 4;
    private static final int SERVER_STATE_NOT_STARTED  = -1;
    // 本地显示状态
    private static final int LOCAL_STATE_RECEIVE = 0;
    /**
     * These are the local display states kept in mState. RECEIVED has no case in onClick; the
     * others each dispatch to their own click handler.
     */
    private static final int LOCAL_STATE_RECEIVED = 1;
    private static final int LOCAL_STATE_DOING = 2;
    private static final int LOCAL_STATE_FINISHED = 3;
    private static final int LOCAL_STATE_INSTALL = 4;
    private static final int LOCAL_STATE_TRIAL = 5;
    private static final int LOCAL_STATE_REWARD = 6;
    private static final int LOCAL_STATE_EXPIRED = 7;
    private static final int LOCAL_STATE_DOWNLOADING = 8; // 正在下载中
    private static final int LOCAL_STATE_NOT_STARTED = -1;

    /**
     * Stays null until setGiftBean is called. Most click handlers check for null before using it,
     * and the network callbacks change its status field in place.
     */
    GiftBean mGiftBean;
    /**
     * This one module bean is shared by every report call. setGiftBean replaces its id with the
     * gift id, so later reports carry the current gift.
     */
    BaseModuleBean mBaseModuleBean = ModuleCfg.createModule("1013", TAG, 0, 0);

    public GameTaskButton(Context context) {
        this(context, null);
    }

    public GameTaskButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTaskButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initDefStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        // The styleable values are read by index: index 1 is the text size dimension and index 0
        // is the page type int. Each falls back to the current field value when the attribute is
        // absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.GameTaskButton, defStyleAttr, 0);
        // If the attribute is missing, mTextSize stays 0, and initView then keeps the size from
        // the layout.
        mTextSize = typedArray.getDimension(1, mTextSize);
        mPageType = typedArray.getInt(0, mPageType);
        typedArray.recycle();
    }

    @Override
    protected int attachLayoutResource() {
        return R.layout.view_btn_game_task;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // mButton must be assigned here before setGiftBean runs, because updateButtonState writes
        // to it without a null check.
        mButton = bindingView.gameTaskButton;
        if(mTextSize > 0) {
            // The dimension is read in pixels, so the size is applied in pixels and not scaled a
            // second time as sp.
            mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        mButton.setOnClickListener(this);
    }

    /**
     * Only stores the value and does not refresh the button. Call it before setGiftBean so that
     * the status mapping and the reward text use the new page type.
     */
    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    /**
     * giftBean must be non-null, because its gift id is read before setButtonStatus performs its
     * own null check.
     */
    public void setGiftBean(GiftBean giftBean){
        mGiftBean = giftBean;
        mBaseModuleBean.setId(mGiftBean.getGift_id());
        setButtonStatus(mGiftBean);
    }

    @Override
    protected boolean isAttachToThisParentView() {
        return false;
    }

    /**
     * True when the button is already in the trial state. It is also true when the server says the
     * task is in progress and the game is installed, which covers pages where that task is shown
     * as DOING rather than TRIAL.
     */
    public boolean isTrialStatus() {
        if (mState == LOCAL_STATE_TRIAL) {
            return true;
        } else if (mGiftBean != null && mGiftBean.getStatus() == SERVER_STATE_DOING
                && checkAppInstall(mGiftBean.getAppPackageName(), mGiftBean.getGame_id())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null until initView has assigned mButton.
     */
    public String getBtnText() {
        if (mButton != null) {
            return mButton.getText().toString();
        }
        return null;
    }

    /**
     * Maps server status to local state. For example, status 0 with remain_cnt 3 gives RECEIVE,
     * and status 0 with remain_cnt 0 gives RECEIVED. A null bean leaves the button unchanged.
     */
    private void setButtonStatus(GiftBean giftBean) {
        if (giftBean != null) {
            if (giftBean.getStatus() == SERVER_STATE_NOT_STARTED) {
                updateButtonState(LOCAL_STATE_NOT_STARTED);
            } else if (giftBean.getStatus() == SERVER_STATE_AVAILABLE) {
                if (giftBean.getRemain_cnt() > 0) {
                    updateButtonState(LOCAL_STATE_RECEIVE);
                } else {
                    updateButtonState(LOCAL_STATE_RECEIVED);
                }
            } else if (giftBean.getStatus() == SERVER_STATE_EXPIRED) {
                updateButtonState(LOCAL_STATE_EXPIRED);
            } else if (giftBean.getStatus() == SERVER_STATE_DONE) {
                updateButtonState(LOCAL_STATE_FINISHED);
            } else if (giftBean.getStatus() == SERVER_STATE_REWARD) {
                updateButtonState(LOCAL_STATE_REWARD);
            } else if (giftBean.getStatus() == SERVER_STATE_DOING) {
                // 在我的任务列表页，最终按钮状态可变为：试玩、下载中或安装
                if (mPageType == PAGE_TYPE_MY_TASK_LIST) {
                    if (checkAppInstall(giftBean.getAppPackageName(), giftBean.getGame_id())) {
                        updateButtonState(LOCAL_STATE_TRIAL);
                    } else {
                        if (checkIsZkyAppDownloading(giftBean.getGame_id())) {
                            updateButtonState(LOCAL_STATE_DOWNLOADING);
                        } else {
                            updateButtonState(LOCAL_STATE_INSTALL);
                        }
                    }
                } else {
                    updateButtonState(LOCAL_STATE_DOING);
                }
            }
        }
    }

    /**
     * Sets mState before the text, so onClick always dispatches on the state last displayed. The
     * selected flag is set only for DOING and DOWNLOADING, which lets the layout style in-progress
     * states differently.
     */
    private void updateButtonState(int state) {
        mState = state;
        switch(state) {
            case LOCAL_STATE_RECEIVE:
                mButton.setText(R.string.game_task_receive);
                mButton.setEnabled(true);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_RECEIVED:
                mButton.setText(R.string.game_task_received);
                mButton.setEnabled(false);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_DOING:
                mButton.setText(R.string.game_task_doing);
                mButton.setEnabled(true);
                mButton.setSelected(true);
                break;
            case LOCAL_STATE_FINISHED:
                mButton.setText(R.string.game_task_finished);
                mButton.setEnabled(false);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_INSTALL:
                mButton.setText(R.string.game_task_install);
                mButton.setEnabled(true);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_TRIAL:
                mButton.setText(R.string.game_task_trial);
                mButton.setEnabled(true);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_REWARD:
                // A reward shows different wording on the task detail page than on the list pages;
                // the click log in clickReward follows the same split.
                mButton.setText(mPageType == PAGE_TYPE_TASK_DETAIL ? R.string.game_task_get_reward : R.string.game_task_reward);
                mButton.setEnabled(true);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_EXPIRED:
                mButton.setText(R.string.game_task_expired);
                mButton.setEnabled(false);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_NOT_STARTED:
                mButton.setText(R.string.game_task_not_started);
                mButton.setEnabled(false);
                mButton.setSelected(false);
                break;
            case LOCAL_STATE_DOWNLOADING:
                mButton.setText(R.string.game_task_downloading);
                // This state stays enabled, so tapping it opens the details page again without
                // starting another download.
                mButton.setEnabled(true);
                mButton.setSelected(true);
                break;
        }
    }

    @SingleClick(intervalMillis = 2000L)
    @Override
    public void onClick(View v) {
        // A user who is not logged in is sent to the login screen, and mState is not acted on, so
        // no task request is made without a login.
        if(!LoginControl.isLogin()){
            AppManager.startActivityByClass(getContext(), LoginActivity.class);
            return;
        }
        // The handlers for FINISHED, EXPIRED and NOT_STARTED only log. Those states are set
        // disabled by updateButtonState.
        switch(mState) {
            case LOCAL_STATE_RECEIVE:
                clickReceive();
                break;
            case LOCAL_STATE_DOING:
                clickDoing();
                break;
            case LOCAL_STATE_FINISHED:
                clickFinished();
                break;
            case LOCAL_STATE_INSTALL:
                clickInstall();
                break;
            case LOCAL_STATE_TRIAL:
                clickTrial();
                break;
            case LOCAL_STATE_REWARD:
                clickReward();
                break;
            case LOCAL_STATE_EXPIRED:
                clickExpired();
                break;
            case LOCAL_STATE_NOT_STARTED:
                clickNotStarted();
                break;
            case LOCAL_STATE_DOWNLOADING:
                clickDownloading();
                break;
        }
    }

    private void clickNotStarted() {
        LogUtil.logDebug(TAG, "未开始");
    }

    /**
     * Claims the task on the server. On success, the task moves to in progress and a prompt
     * appears if the game is missing. On failure, the server code and message are shown as a
     * toast.
     */
    private void clickReceive() {
        LogUtil.logDebug(TAG, "领任务");
        if (mGiftBean != null) {
            TaskFunTags.reportReceiveClick(getContext(),
                    mBaseModuleBean,
                    mGiftBean.getGift_id() +"");

            //API request
            TasksViewModel.requestTryGameGift(mGiftBean.getGift_id(), new NetworkApiAegis.INwApiAegisListener() {
                @Override
                public void cbSuccess(Object data) {
                    TaskFunTags.reportModuleClickWithTitle(getContext(),
                            mBaseModuleBean,
                            "getTaskSuccess");
                    //更新按钮状态
                    mGiftBean.setStatus(SERVER_STATE_DOING);
                    // The status changes to 5 (DOING) before the mapping runs again. On the
                    // my-task list this resolves to TRIAL, DOWNLOADING or INSTALL; on other pages
                    // it resolves to DOING.
                    setButtonStatus(mGiftBean);

                    //游戏检查
                    if(!checkAppInstall(mGiftBean.getAppPackageName(), mGiftBean.getGame_id())) {
                        // The install check runs after the state update, so the dialog offering
                        // the download appears over a button that already shows the new state.
                        showUnInstalledGameApkDialog();
                    } else {
                        T.showToast(getContext(), "任务领取成功!");
                    }

                    //抛事件
                    notifyGetTaskSuccess(mGiftBean.getGift_id());
                }

                @Override
                public void cbFailed(int code, String message) {
                    // The failure code and message are both reported and shown to the user as they
                    // are.
                    TaskFunTags.reportModuleClickWithTitle(getContext(),
                            mBaseModuleBean,
                            "getTaskError: " + code + " - " + message);
                    T.showToast(getContext(), code + " : " + message);
                }
            });
        }
    }

    private void clickDoing() {
        LogUtil.logDebug(TAG, "进行中");
        // Unlike the other handlers, this one reads mGiftBean without a null check, then routes to
        // a fixed deep link with an empty second argument.
        TaskFunTags.reportDoingClick(getContext(),
                mBaseModuleBean,
                mGiftBean.getGift_id() +"");
        RouterManager.getInstance().jumpTarget(
                "zkyandroid://zkylaunch.app/?zkyPageType=my_task&zkyIsNeedLogin=true",
                "");
    }

    private void clickFinished() {
        LogUtil.logDebug(TAG, "已完成");
    }

    /**
     * Opens the details page with automatic download turned on, then shows DOWNLOADING right away.
     * It calls updateButtonState directly rather than setButtonStatus, so it does not ask
     * DownloadHelper about the download.
     */
    private void clickInstall() {
        LogUtil.logDebug(TAG, "安装");
        if (mGiftBean != null) {
            TaskFunTags.reportInstallClick(getContext(),
                    mBaseModuleBean,
                    mGiftBean.getGift_id() +"");
            skipToGameDetailsPageAndDownloadApk(Integer.toString(mGiftBean.getGame_id()), true);
            //更新按钮状态
            mGiftBean.setStatus(SERVER_STATE_DOING);
            updateButtonState(LOCAL_STATE_DOWNLOADING);
        }
    }

    /**
     * Launches the game if it is installed. Otherwise it offers the download dialog and works out
     * the state again, which shows the current download or install state on the my-task list.
     */
    private void clickTrial() {
        LogUtil.logDebug(TAG, "试玩");
        if (mGiftBean != null) {
            TaskFunTags.reportTrialClick(getContext(),
                    mBaseModuleBean,
                    mGiftBean.getGift_id() +"");
            if (checkAppInstall(mGiftBean.getAppPackageName(), mGiftBean.getGame_id())) {
                openGameApp();
            } else {
                showUnInstalledGameApkDialog();
                //更新按钮状态
                mGiftBean.setStatus(SERVER_STATE_DOING);
                setButtonStatus(mGiftBean);
            }
        }
    }

    private void clickReward() {
        LogUtil.logDebug(TAG, mPageType == PAGE_TYPE_TASK_DETAIL ? "领取奖励" : "领奖");
        if (mGiftBean != null) {
            TaskFunTags.reportRewardClick(getContext(),
                    mBaseModuleBean,
                    mGiftBean.getGift_id() +"");

            // Claims the reward for this gift id. On success, the status becomes 3 (DONE), which
            // maps to the disabled FINISHED state, so the reward cannot be claimed twice from this
            // button.
            TasksViewModel.requestTask(mGiftBean.getGift_id(),
                    new NetworkApiAegis.INwApiAegisListener() {
                        @Override
                        public void cbSuccess(Object data) {
                            TaskFunTags.reportModuleClickWithTitle(getContext(),
                                    mBaseModuleBean,
                                    "getTaskRewardsSuccess");
                            //更新按钮状态
                            mGiftBean.setStatus(SERVER_STATE_DONE);
                            setButtonStatus(mGiftBean);

                            //显示领取成功弹窗
                            showRewardDialog(Integer.toString(mGiftBean.getGolds()));

                            //抛事件
                            notifyGetRewardSuccess(mGiftBean.getGift_id(), Integer.toString(mGiftBean.getGolds()));
                        }

                        @Override
                        public void cbFailed(int code, String message) {
                            TaskFunTags.reportModuleClickWithTitle(getContext(),
                                    mBaseModuleBean,
                                    "getTaskRewardsError");
                            // On failure, the status is left at REWARD, so the button stays
                            // enabled and the user can retry.
                            T.showToast(getContext(), "领取奖励失败 " + code + " :" + message);
                        }
                    });
        }
    }

    private void clickExpired() {
        LogUtil.logDebug(TAG, "过期");
    }

    /**
     * Passes false for automatic download, so this only reopens the details page for a download
     * that is already running.
     */
    private void clickDownloading() {
        LogUtil.logDebug(TAG, "点击下载中");
        if (mGiftBean != null) {
            TaskFunTags.reportDownloadingClick(getContext(),
                    mBaseModuleBean,
                    mGiftBean.getGift_id() +"");
            skipToGameDetailsPageAndDownloadApk(Integer.toString(mGiftBean.getGame_id()), false);
        }
    }

    private void openGameApp() {
        GameBean gameBean = new GameBean();
        // The game id is turned into a string and passed through ResUtil.spiltStrPoint before
        // being stored, the same treatment it gets in the DownloadHelper lookups.
        gameBean.setGameid(ResUtil.spiltStrPoint(mGiftBean.getGame_id()+""));
        gameBean.setGamename(mGiftBean.getGame_name());
        DownloadHelper.openSpecifiedGameApp(getContext(), gameBean);
    }

    /**
     * 检测游戏是否已下载安装
     */
    private boolean checkAppInstall(String packageName, int gameId) {
        // Returns true at once only when the system reports the package as installed and
        // DownloadHelper reports the download as finished. In every other case the result comes
        // from isInstalledGameApp.
        boolean pageInstall = BaseAppUtil.isPackageInstalled(getContext(), packageName);
        // Because of the && short-circuit, the download lookup is skipped when the package is not
        // installed. For example, with the package missing, pageInstall is false and the decision
        // falls through to checkIsZkyAppInstalled.
        boolean zkyInstall = pageInstall && DownloadHelper.isDownloadDoneGameApp(ResUtil.spiltStrPoint(gameId+""));
        if (pageInstall && zkyInstall) {
            LogUtil.logDebug(TAG, " checkIsInstalledGameApp true");
            return true;
        }
        // This fallback lets a game count as installed even when the package check fails, if
        // DownloadHelper reports it as installed by id.
        return checkIsZkyAppInstalled(gameId);
    }

    /**
     * 检查游戏apk是否正在下载中
     */
    private boolean checkIsZkyAppDownloading(int gameId) {
        // Used only on the my-task list to choose between DOWNLOADING and INSTALL when the game is
        // not installed.
        return DownloadHelper.isDownloadingGameApp(ResUtil.spiltStrPoint(gameId+""));
    }

    /**
     * 只检测单包是否下载安装
     */
    private boolean checkIsZkyAppInstalled(int gameId) {
        return DownloadHelper.isInstalledGameApp(ResUtil.spiltStrPoint(gameId+""));
    }

    /**
     * 跳转到游戏详情页，并在游戏详情页自动下载游戏
     */
    final void skipToGameDetailsPageAndDownloadApk( String gameId, boolean isDownloadGame ){

        try {
            // The arguments open the intro tab with classify id 0. The download flag is true from
            // the install handler and the dialog, and false from the downloading handler.
            IntentArgsBean intentArgsBean = new IntentArgsBean();
            intentArgsBean.setGameId( ResUtil.spiltStrPoint( gameId ));
            intentArgsBean.setClassifyId( 0 );
            intentArgsBean.setTypeName( "intro" );
            intentArgsBean.setDownloadGame( isDownloadGame );
            AppManager.openGameDetailsWithContext(getContext(), intentArgsBean);

        } catch ( Exception e ){

            // Any exception from building the arguments or opening the page is printed and
            // swallowed, so the click handler does not crash.
            e.printStackTrace();

        }

    }

    /**
     * Inflates the "game not installed" dialog. Its negative button only closes the dialog and
     * reports; its positive button opens the details page with automatic download turned on.
     */
    protected void showUnInstalledGameApkDialog(){

        try {
            TaskFunTags.reportModuleClickWithTitle(getContext(),
                    mBaseModuleBean,
                    "showGameNotInstalledDialog");

            // The dialog is captured by both listeners so that each can dismiss it before acting.
            Dialog mDialogWindow = DialogFactory.showSpecifyNativeDialog( getContext(), R.layout.dialog_game_not_installed, R.id.tv_negative,
                    null);

            // If findViewById returns null for a listed id, the NullPointerException is caught by
            // the surrounding try, and the dialog is left without that listener.
            mDialogWindow.findViewById( R.id.tv_negative ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogWindow.dismiss();
                    TaskFunTags.reportLaterClick(getContext(),
                            mBaseModuleBean,
                            mGiftBean.getGift_id() +"");
                }
            });

            mDialogWindow.findViewById( R.id.tv_positive ).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogWindow.dismiss();
                            TaskFunTags.reportDownloadAndInstallClick(getContext(),
                                    mBaseModuleBean,
                                    mGiftBean.getGift_id() +"");
                            LogUtil.logDebug(TAG, "跳到游戏详情页并在游戏详情页自动下载游戏");
                            // Unlike clickInstall, this path does not change the button state; the
                            // next call to setButtonStatus picks up the download.
                            skipToGameDetailsPageAndDownloadApk(Integer.toString( mGiftBean.getGame_id() ), true);

                        }
                    });

        } catch ( Exception e ){

            e.printStackTrace();

        }
    }

    /**
     * 游戏任务领取金币显示弹窗
     */
    private void showRewardDialog( String coinCount) {
        // Shows the reward success dialog. It has three exits: close only reports, the coin record
        // button opens the coin record screen, and the exchange button routes to a fixed deep
        // link.
        try {
            TaskFunTags.reportModuleClickWithTitle(getContext(),
                    mBaseModuleBean,
                    "showRewardDialog");
            final Dialog mDialogWindow = DialogFactory.showSpecifyNativeDialog(getContext(),
                    R.layout.dialog_reward_succeed, R.id.iv_close, null);
            TextView tvContent = mDialogWindow.findViewById(R.id.tv_content);
            // coinCount is filled into the string resource's format placeholder, and the result is
            // set as HTML-styled text. For example, golds 50 passes "50".
            ResUtil.setTextHtmlStyle(tvContent, getResources().getString(R.string.dialog_reward_succeed, coinCount));
            mDialogWindow.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogWindow.dismiss();
                    TaskFunTags.reportCoinCloseClick(getContext(),
                            mBaseModuleBean,
                            mGiftBean.getGift_id() +"");
                }
            });
            mDialogWindow.findViewById( R.id.tv_negative ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogWindow.dismiss();
                    LogUtil.logDebug(TAG, "金币记录");
                    TaskFunTags.reportCoinRecordClick(getContext(),
                            mBaseModuleBean,
                            mGiftBean.getGift_id() +"");

                    // A new argument bean with classify id 0 is built for the coin record screen;
                    // no other field is set.
                    IntentArgsBean intentArgsBean = new IntentArgsBean();
                    intentArgsBean.setClassifyId( 0 );
                    AppManager.openCoinRecord( intentArgsBean );
                }
            });
            mDialogWindow.findViewById( R.id.tv_positive ).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialogWindow.dismiss();
                    LogUtil.logDebug(TAG, "兑换奖品");
                    TaskFunTags.reportCoinExchangeClick(getContext(),
                            mBaseModuleBean,
                            mGiftBean.getGift_id() +"");

                    RouterManager.getInstance()
                            .jumpTarget(
                                    "zkyandroid://zkylaunch.app/?zkyPageType=welfare&type_s=welfareSignIn&specialId_i=0&gameId_i=0&activityId_i=2&classifyId_i=1&zkyWebUrl=&zkyWebTitle=&activityType_s=SevenDaysSignIn",
                                    "");
                }
            });
        } catch (Exception e) {
            // Any failure while building the dialog is printed and swallowed. The reward is
            // already granted and the event still posts, because the caller continues after this
            // method returns.
            e.printStackTrace();
        }
    }

    /**
     * 更新用户金币数
     */
    private void notifyUserCoin(String coins) {
        try {
            // The coin string comes from an int, for example "50", which parses to 50.0f. A parse
            // failure is only logged and the coin count is not changed.
            LoginControl.updateCoin(Float.parseFloat(coins));
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
    }

    private void notifyGetRewardSuccess(int taskId, String coins) {
        // 更新用户金币数
        notifyUserCoin(coins);
        // 抛事件通知更新任务状态
        TaskStatusEvent event = new TaskStatusEvent(0, taskId, SERVER_STATE_DONE);
        // Posts the finished status for this task id on the default bus, so other subscribers can
        // update their copy of the task.
        EventBus.getDefault().post(event);
    }

    private void notifyGetTaskSuccess(int taskId) {
        // 抛事件通知更新任务状态
        TaskStatusEvent event = new TaskStatusEvent(0, taskId, SERVER_STATE_DOING);
        // Posts in-progress status 5 for the claimed task id, matching the status just written
        // into mGiftBean.
        EventBus.getDefault().post(event);
    }


}
