/*
 * Implements a game button that inflates one of three layouts and turns a download-task status
 * code into text, colours and icons. A GameBean, set directly or rebuilt from a saved
 * TasksManagerModel, decides whether the button subscribes (status 4 or 5) or downloads, with
 * download state read from TasksManager and pushed back through the onTask* listener methods.
 * Clicks go through onClick into FilterAllRepeatAspect and reach handleClick via
 * GameDownView$AjcClosure1, which then subscribes, opens login or hands off to DownloadHelper.
 * When login is needed, the clicked game and view are parked in static MarkParams fields, and a
 * later LoginEvent from EventBus completes the subscription. Listener and EventBus registrations
 * follow the window attach and detach cycle.
 */
package com.quasanex.game.down;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.bean.GameDownResult;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.event.SubscribeGameEvent;
import com.quasanex.game.floating.FloatingFunTags;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.HttpResultStatusCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.game.details.vmodel.DetailsVModel;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏下载按钮
 */

public class GameDownView extends BaseDownView implements View.OnClickListener {
    private static final String TAG = GameDownView.class.getSimpleName();
    private TextView downText;
    private LinearLayout downLayout;
    private ImageView statusIcon;
    private GameBean gameBean;
    private ViewGroup installTips;
    /**
     * Besides picking the layout inflated in initView, this value selects the styling branches in
     * setButtonState and updateView.
     */
    private int layoutType;
    private int layoutId;

    // 每次点击切换，下载出错时据此提示
    private boolean clickPending = false;
    /**
     * Kept separately from getContext() because getFromMarkParams may replace it with the context
     * parked by another instance, after which toasts, dialogs and colours use that context.
     */
    private Context context;

    //静态内部类，跳转登录时暂存按钮点击的参数
    private static class MarkParams {
        /**
         * All of these fields are static, so every GameDownView shares one pending login request;
         * the latest goToLogin call overwrites it, and isSkipLogin tells whichever instance gets
         * the login event first to finish the subscription.
         */
        protected static String gameId;
        protected static TextView downText;
        protected static Context context;
        public static boolean isSkipLogin = false;
    }

    public GameDownView(Context context) {
        this(context, null);
    }

    public GameDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context, attrs, defStyleAttr);
        // Also registered in onAttachedToWindow; the isRegistered check there prevents a second
        // registration, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    /**
     * Only updates the field that setButtonState and updateView read; the layout already inflated
     * in initView is not replaced.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GameDownView, defStyleAttr, 0);
        // Reads the styleable entry at index 6, defaulting to 1 (list layout) when the attribute
        // is absent.
        layoutType = array.getInt(6, 1);

        // 1: 列表, 0: 猜你喜欢, 2: 详情
        if (layoutType == 1) {
            layoutId = R.layout.item_view_game_down;
        } else if (layoutType == 0) {
            layoutId = R.layout.item_view_like_down;
        } else if (layoutType == 2) {
            layoutId = R.layout.item_view_details_down;
        }
        array.recycle();

        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        downText = (TextView) view.findViewById(R.id.id_game_down_text);
        // Text size starts at 12 for the list and 'guess you like' layouts and is raised to 16 for
        // the details layout, which also wires its outer LinearLayout and status icon.
        downText.setTextSize(12);
        if (layoutType == 2) {
            downText.setTextSize(16);
            downLayout = (LinearLayout) view.findViewById(R.id.ll_down);
            statusIcon = (ImageView) view.findViewById(R.id.iv_status);
            downLayout.setOnClickListener(this);
        }
        downText.setOnClickListener(this);
        try {
            // The install tips container exists only in some layouts, so a null result leaves
            // installTips unset and every later use checks for null.
            installTips = (ViewGroup) view.findViewById(R.id.id_game_install_tips);
            if(installTips!=null) {
                installTips.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGameBean(GameBean gameBean) {
        // Re-enables the text and reattaches the click listener first, because an earlier
        // setButtonState(5) cleared both. The status goes through Double.parseDouble, so "4" and
        // "4.0" both mean 4, while a non-numeric value throws NumberFormatException. An empty
        // status leaves the visuals untouched.
        this.gameBean = gameBean;
        downText.setEnabled(true);
        downText.setOnClickListener(this);
        if (gameBean == null) {
            return;
        }
        String status = gameBean.getStatus();
        if (!TextUtils.isEmpty(status)) {
            int sta = (int) Double.parseDouble(status);
            if (sta == 4) { // 可以预约
                setButtonState(4);
            } else if (sta == 5) {//已预约
                setButtonState(5);
            } else {
                // Any status other than 4 or 5 is shown as a download button: its state comes from
                // TasksManager, and the view registers for further updates.
                TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(gameBean.getGameid());
                updateView(TasksManager.getInstance().getStatus(gameBean.getGameid(), gameBean.getClient_id()), model);
                //添加监听
                TasksManager.getInstance().addListener(gameBean.getGameid(), gameBean.getClient_id(), this);
            }
        }
    }

    /**
     * Styles the outer downLayout in the details layout (2) and downText in the others. Status 5
     * shows the subscribed label, disables both views and drops the click listener; any other
     * value shows the enabled subscribe label.
     */
    public void setButtonState(int status) {
        if (layoutType == 2) {
            downLayout.setBackground(context.getResources().getDrawable(R.drawable.gamedetail_subscribe_btn));
            downText.setTextColor(context.getResources().getColor(R.color.gamedetails_subscribe_btn_text_color));
            downText.setBackgroundColor(context.getResources().getColor(R.color.translucent)); //重置下视图
            downText.setTextSize(16);
        } else {
            downText.setBackground(context.getResources().getDrawable(R.drawable.list_subscirbe_btn));
            downText.setTextColor(context.getResources().getColor(R.color.list_subscribe_btn_text_color));

        }
        if (status == 5) { //已预约
            downText.setEnabled(false);
            downText.setText("已预约");
            downText.setOnClickListener(null);
            if (downLayout != null) {
                downLayout.setEnabled(false);
            }
            // Set after the layout branch so that the grey disabled colour overrides the colour
            // chosen there.
            downText.setTextColor(context.getResources().getColor(R.color.text_light_gray));
        } else { //预约
            downText.setEnabled(true);
            downText.setText("预约");
            if (downLayout != null) {
                downLayout.setEnabled(true);
            }
        }
    }

    /**
     * Used when only a stored download task is available: it rebuilds a GameBean from the model
     * (tags parsed back from JSON), renders the current state and registers for updates, like the
     * download branch of setGameBean.
     */
    public void setDownGameBean(TasksManagerModel model) {
        GameBean bean = new GameBean();
        bean.setGameid(model.getGameId());
        bean.setGamename(model.getGameName());
        bean.setIcon(model.getIcon());
        bean.setSize(model.getSize());
        bean.setIs_bt(model.getIsBt());
        bean.setOneword(model.getOneword());
        bean.setGameTags(JsonUtils.jsonToList(model.getGameTags(), GameBean.GameTag[].class));
        bean.setRate(model.getRate());
        bean.setClient_id(model.getClientId());

        gameBean = bean;
        updateView(TasksManager.getInstance().getStatus(bean.getGameid(), bean.getClient_id()), model);
        //把当前视图添加到监听队列中去
        TasksManager.getInstance().addListener(model.getGameId(), bean.getClient_id(), this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unregisters, so a re-attached view needs this; the check avoids registering
        // twice after the constructor already did.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (gameBean == null) {
            return;
        }
        // Re-adds the task listener that onDetachedFromWindow removed, so a re-attached view keeps
        // receiving progress.
        TasksManager.getInstance().addListener(gameBean.getGameid(), gameBean.getClient_id(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the parked login parameters only when they point at this view's own text view, so
        // another view's pending request survives while this detached view and its context are
        // released.
        if (MarkParams.downText == downText) {
            MarkParams.downText = null;
            MarkParams.context = null;
        }
        if (gameBean == null) {
            return;
        }
        // Removal is keyed by game id only, whereas addListener also passes the client id.
        TasksManager.getInstance().removeListener(gameBean.getGameid(), this);
        LogUtil.logDebug(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onTaskAdded(TasksManagerModel model) {
        // Each task callback maps to a fixed code for updateView: added 101, paused 102, completed
        // 104, installed 103.
        updateView(101, model);
    }

    @Override
    public void onTaskPaused(TasksManagerModel model) {
        updateView(102, model);
    }

    @Override
    public void onTaskCompleted(TasksManagerModel model) {
        updateView(104, model);
    }

    @Override
    public void onTaskInstalled(TasksManagerModel model) {
        updateView(103, model);
    }

    @Override
    public void onTasksChanged() {
        // With a null model, code 100 only sets the download label in the list layout; in the
        // other layouts it falls to the default branch, which asks TasksManager for the status
        // text.
        updateView(100, null);
    }

    /***
     * 根据下载状态更新视图
     *
     * @param status 状态
     * @param model  model
     */
    private void updateView(int status, TasksManagerModel model) {
        // Each update first restores downText and hides installTips, so only the completed-state
        // branches (104, and 107 outside the list layout) show the tips and hide the text.
        downText.setVisibility(VISIBLE);
        if(installTips!=null) {
            installTips.setVisibility(GONE);
        }
        // In the list layout every state sets its own background, colour and label; a code with no
        // case leaves the previous look in place.
        if (layoutType == 1) {
            switch (status) {
                case 101://添加下载
                    downText.setBackgroundResource(R.drawable.shape_stroke_color_theme);
                    downText.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    downText.setText("等待");
                    break;
                case 102:
                    downText.setBackgroundResource(R.drawable.shape_circle_rect_theme);
                    downText.setTextColor(Color.WHITE);
                    // Shows the TasksManager progress followed by a percent sign, e.g. a progress
                    // of 42 renders as "42%".
                    downText.setText("" + TasksManager.getInstance().getProgress(model) + "%");
                    break;
                case 103:
                    downText.setText("");
                    downText.setBackgroundResource(R.mipmap.bg_suspend_download);
                    break;
                case 104://下载完成
                    downText.setBackgroundResource(R.drawable.shape_stroke_color_theme);
                    downText.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    downText.setText("安装");
                    if(installTips!=null) {
                        installTips.setVisibility(VISIBLE);
                        downText.setVisibility(GONE);
                    }
                    break;
                case 100:// 未开始
                    downText.setBackgroundResource(R.drawable.shape_stroke_color_theme);
                    downText.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    downText.setText("下载");
                    break;
                case 105://打开状态
                    downText.setBackgroundResource(R.drawable.shape_stroke_color_theme);
                    downText.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    downText.setText("打开");
                    break;
                case 106://重试状态
                    downText.setBackgroundResource(R.drawable.shape_stroke_color_theme);
                    downText.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    downText.setText("重试");
                    break;
                case 107:
                    downText.setBackgroundResource(R.drawable.shape_stroke_color_theme);
                    downText.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    downText.setText("更新");
                    break;
            }
        } else {
            // The details and 'guess you like' layouts mostly keep their background and use
            // statusIcon to show pause (102) or start (103) next to the percentage.
            LogUtil.logDebug("GameDownView", "status = " + status);
            switch (status) {
                case 101://添加下载
                    if (statusIcon != null) {
                        statusIcon.setVisibility(GONE);
                    }
                    downText.setText("等待");
                    break;
                case 102:
                    downText.setBackgroundResource(R.drawable.shape_circle_rect_theme);
                    downText.setTextColor(Color.WHITE);
                    if (statusIcon != null) {
                        statusIcon.setVisibility(VISIBLE);
                        statusIcon.setImageResource(R.mipmap.botton_pause_icon);
                    }
                    downText.setText("" + TasksManager.getInstance().getProgress(model) + "%");
                    break;
                case 103:
                    downText.setBackgroundResource(R.drawable.shape_circle_rect_theme);
                    downText.setTextColor(Color.WHITE);
                    if (statusIcon != null) {
                        statusIcon.setVisibility(VISIBLE);
                        statusIcon.setImageResource(R.mipmap.botton_start_icon);
                    }
                    downText.setText("" + TasksManager.getInstance().getProgress(model) + "%");
                    break;
                // There is no break here: after setting the update label, control falls into case
                // 104, so the install tips still replace the text when they exist.
                case 107:
                    if (statusIcon != null) {
                        statusIcon.setVisibility(GONE);
                    }
                    downText.setText("更新");
                    // 继续显示安装提示
                case 104://下载完成
                    if(installTips!=null) {
                        installTips.setVisibility(VISIBLE);
                        downText.setVisibility(GONE);
                    }
                    break;
                // Any other code, including 100, 105 and 106, takes its label from
                // TasksManager.getStatusText for this game.
                default:
                    downText.setText(TasksManager.getInstance().getStatusText(gameBean.getGameid()));
                    break;
            }
        }
    }

    @Override
    public void onTaskError(TasksManagerModel model, Throwable e) {
        try {
            if(e!=null&&!TextUtils.isEmpty(e.getMessage())&&e.getMessage().contains("No address associated with hostname")) { //解析错误时用
                if (model.getUrl()!=null&&model.getUrl().startsWith("https://")&&!TextUtils.isEmpty(SPUtils.getInstance().getString("DNS_HOSTS"))) {//有地址且配置了 DNS_HOSTS 时才重试
                    String url=model.getUrl().replace("https://","http://");
                    LogUtil.logDebug(TAG, "download error replace url = " + url);
                    model.setUrl(url);
                    DownloadHelper.startDirectDownload(model);
                }
            }else {
                // Other errors show a toast only if the last click left clickPending true;
                // resetting it keeps a second error without a new click silent. errorCount only
                // grows, so the first two toasted errors ask for a retry and every later one
                // reports a network problem.
                if (clickPending) {
                    clickPending = false;
                    errorCount++;
                    if (errorCount > 2) {
                        T.showToast(context, "网络异常,请稍后再试~");
                    } else {
                        T.showToast(context, "下载出问题啦，请重试~");
                    }
                }
                downText.setText(TasksManager.getInstance().getStatusText(gameBean.getGameid()));
            }
        }catch (Exception e1){
            e1.printStackTrace();
            T.showToast(context, "下载出问题啦，请重试~");
        }
    }

    /**
     * Counts toasted download errors for this view instance.
     */
    private int errorCount = 0;

    @Override
    public void onTaskStarted(TasksManagerModel model, boolean wifiAutoRetry, boolean forceDownload) {
        // A null model means no task exists yet, so one is built from gameBean and its download
        // URL is fetched first; an existing task restarts directly through DownloadHelper with the
        // wifi check.
        if (model == null) {
            model = new TasksManagerModel();
            model.setCreateTime(System.currentTimeMillis());
            model.setGameId(gameBean.getGameid());

            model.setIcon(gameBean.getIcon());
            model.setGameName(gameBean.getGamename());

            model.setWifiAutoRetry(wifiAutoRetry ? 1 : 0);

            model.setType(gameBean.getOneword());

            model.setSize(gameBean.getSize());
            model.setIsBt(gameBean.getIs_bt());
            model.setOneword(gameBean.getOneword());
            model.setGameTags(JsonUtils.toJsonString(gameBean.getGameTags()));
            // The rate is stored multiplied by ten.
            model.setRate(gameBean.getRate() * 10);
            model.setClientId(gameBean.getClient_id());

            // Replaces the type set from oneword above with the first entry of the bean's type
            // list, or with an empty string when that list is null or empty.
            if(gameBean.getType()==null||gameBean.getType().size()==0){
                model.setType("");
            }else {
                model.setType(gameBean.getType().get(0));
            }

            requestDownloadUrl(model,forceDownload);
        } else {
            DownloadHelper.startDownloadWithWifiCheck(model, getContext(), forceDownload);
        }
    }

    /**
     * 获得下载地址
     *
     * @param model 下载model
     */
    private void requestDownloadUrl(final TasksManagerModel model, final boolean forceDownload) {
        // A null result or empty URL only shows a toast. is_web 2 opens the URL in a browser
        // through ACTION_VIEW instead of downloading; otherwise the model gets the URL, the
        // download count and FileDownloader's default save path before the download starts.
        NetworkApi.getInstance().getDownUrl(model.getGameId())
                .subscribe(new HttpResultCallBack<GameDownResult>() {
                    @Override
                    public void onSuccess(GameDownResult result) {
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getDown_url())) {
                                if (result.getIs_web() == 2) {// 跳转
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(result.getDown_url());
                                    intent.setData(content_url);
                                    context.startActivity(intent);
                                } else {// 下载
                                    model.setUrl(result.getDown_url());
                                    model.setDownCount("" + result.getDown_cnt());
                                    model.setFilePath(FileDownloadUtils.getDefaultSaveFilePath(result.getDown_url()));
                                    DownloadHelper.startDownloadWithWifiCheck(model, getContext(), forceDownload);
                                }
                            } else {
                                T.showToast(getContext(), "暂无下载地址");
                            }
                        } else {
                            T.showToast(getContext(), "暂无下载地址");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        T.showToast(getContext(), "获取下载地址失败");
                    }
                });
    }

    /**
     * 全停了
     *
     */
    @Override
    public void onAllTasksPaused() {
        super.onAllTasksPaused();
        // Recomputes this game's state from TasksManager rather than assuming it is paused.
        TasksManagerModel model = TasksManager.getInstance().findTaskByGameId(gameBean.getGameid());
        updateView(TasksManager.getInstance().getStatus(gameBean.getGameid(), gameBean.getClient_id()), model);
    }


    /**
     * Describes execution of onClick; it is built once in the static initializer and reused for
     * every click's JoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameDownView.java", GameDownView.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.down.GameDownView", "android.view.View", "v", "", "void"), 496);
    }
    @Override
    public void onClick(View v) {
        // Clicks are not handled here directly: a JoinPoint and a closure holding this view, the
        // clicked view and the join point go to FilterAllRepeatAspect.aroundClick, and the
        // closure's run is what calls handleClick.
        try {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            FilterAllRepeatAspect.getInstance().aroundClick(new GameDownView$AjcClosure1(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    // 不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Static so that the closure can call it with the view passed explicitly; only clicks on the
     * text, the details layout or the install tips get past the id filter.
     */
    final static void handleClick(GameDownView view, View clicked, JoinPoint joinPoint) {
        LogUtil.logDebug(TAG, "item click gameDown button ");

        int id = clicked.getId();
        switch (id) {
            case R.id.id_game_install_tips:
            case R.id.id_game_down_text:
            case R.id.ll_down:
                break;
            default:
                return;
        }
        // Toggled on every accepted click, even when gameBean is null, so after an even number of
        // clicks an error stays silent in onTaskError.
        view.clickPending = !view.clickPending;
        if (view.gameBean == null) {
            return;
        }
        String status = view.gameBean.getStatus();
        // Logged-in users subscribe at once; others go to login, and onEventLoginStatus completes
        // the subscription later. The click is reported in both cases, and any other or empty
        // status goes to downloadGame.
        if(!TextUtils.isEmpty(status)&&(int) Double.parseDouble(status)==4){// 可以预约
            if (LoginControl.isLogin()) {
                view.subscribeGame2(false);
            } else {
                view.goToLogin();
            }
            if(view.gameBean!=null) {
                HomeFunTags.reportModuleEventWithTitle(view.context, FloatingFunTags.findModuleByType("1001"), view.gameBean.getGameid(), "gameSubscribe-btn");
            }
        }else {
            view.downloadGame(view.gameBean);
        }
    }

    /**
     * 下载或打开
     *
     * @param gameBean 游戏item
     */
    private void downloadGame(GameBean gameBean) {
        if (gameBean == null) {
            return;
        }
        DownloadHelper.handleDownloadClick(getContext(), gameBean, this);

        // Wrapped so that a failed play-info upload cannot affect the download already handed to
        // DownloadHelper.
        try {
            DetailsVModel.uploadUserPlayGameInfo2(2, gameBean.getGameid(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void goToLogin(){
        LogUtil.logDebug(TAG, "download button go to login page ");
        // Parks the request in static MarkParams because login runs in a separate activity and any
        // registered GameDownView may receive the resulting LoginEvent.
        MarkParams.isSkipLogin = true;
        MarkParams.gameId = gameBean.getGameid();
        MarkParams.downText = downText;
        MarkParams.context = context;
        AppManager.startActivityByClass(context, LoginActivity.class);

    }

    /**
     * 游戏预约
     */
    private synchronized void subscribeGame2(final boolean fromLogin) {
        LogUtil.logDebug(TAG, "subscribeGame ");
        // When fromLogin is true, or there is no gameBean, the game id comes from MarkParams;
        // otherwise this view's own game is used. It is copied into a final local because
        // onEventLoginStatus clears MarkParams.gameId as soon as this call returns, before the
        // response arrives.
        String markGameId=MarkParams.gameId;
        if(!fromLogin&&gameBean!=null){
            markGameId=gameBean.getGameid();
        }
        final String gameId=markGameId;
        NetworkApi.getInstance().subscribeGame(markGameId, 0)
                .subscribe(new HttpResultStatusCallBack() {
                    @Override
                    public void onSuccess() {
                        if(fromLogin) {
                            // Adopts the parked context and text view so that the subscribed state
                            // is drawn on the originally clicked button, which may belong to
                            // another instance.
                            getFromMarkParams();
                        }
                        setButtonState(5);
                        try {
                            DialogFactory.showSpecifyNativeDialog(context, R.layout.dialog_subscribe_info,null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new SubscribeGameEvent(true));
                        HomeFunTags.reportModuleEventWithSuffix(context,FloatingFunTags.findModuleByType("1001"),"gameSubscribe-success-"+gameId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the button stays unchanged, and a toast shows the server code
                        // and message.
                        DialogFactory.toast("[code:" + code + "], " + msg, DialogManager.ToastTime.SHORT);
                    }
                });
    }

    /**
     * Every registered instance gets this event on the main thread; the first one that sees
     * isSkipLogin clears it after sending the request, so later instances skip it and the game is
     * subscribed only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginStatus(LoginEvent event) {
        if(event==null){
            return;
        }
        LogUtil.logDebug(TAG, "download button onEventLoginStatus "+event.loggedIn);

        if (event.loggedIn) {//登录成功
            LogUtil.logDebug(TAG, "download button onEventLoginStatus isSkipLogin " + MarkParams.isSkipLogin);
            if (MarkParams.isSkipLogin) {
                LogUtil.logDebug(TAG, "download button back from after login success");
                subscribeGame2(true);
                MarkParams.isSkipLogin=false;
                MarkParams.gameId=null;
            }
        }
    }
    /**
     * 从本地变量中取参数
     */
    private void getFromMarkParams(){
        // Each parked value is taken once and then cleared; a null value leaves this view's own
        // field in place.
        if(MarkParams.context!=null){
            context=MarkParams.context;
            MarkParams.context=null;
        }

        if(MarkParams.downText!=null){
            downText=MarkParams.downText;
            MarkParams.downText=null;
        }
    }
}
