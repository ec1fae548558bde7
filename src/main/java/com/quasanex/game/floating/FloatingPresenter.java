/*
 * Presenter that drives the floating UI on the top activity: a floating ad button, a new-user
 * popup or a game recommendation view, told apart by the runtime type of the bound view.
 * showFloating and showFloatingIfMatch decide visibility from the ad bean and install the click
 * listener, while handleEvent and handleParams load gifts or subject data from FloatingViewModel
 * and push them into the view on the UI thread. The shared floatingListener turns view callbacks
 * into voucher or login navigation, gift claims, game selection, downloads and subscriptions,
 * reporting analytics along the way. The instance registers with EventBus on construction and
 * detach clears its state and unregisters it; a login event after a trip to LoginActivity replays
 * the stored floating ad's event.
 */
package com.quasanex.game.floating;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.mvp.BasePresenter;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.databinding.ViewFloatingButtonBinding;
import com.quasanex.game.down.GameDownView2;
import com.quasanex.game.event.LoginEvent;
import com.quasanex.game.floating.bean.FloatingBean;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.http.ListData;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.ImageUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;
import com.google.gson.Gson;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FloatingPresenter extends BasePresenter {

    private final static String logTag = "FloatingPresenter";

    /**
     * Result of the last showFloating call: 0 when nothing is shown, 2 when the button is shown, 1
     * when it is shown for a NewUserSignIn ad; detach resets it to 0.
     */
    private int showStatus = 0;
    /**
     * Set by gotoLogin and cleared by gotoVoucher, notifyLogin and detach; notifyLogin uses it to
     * tell whether the login was started from the floating UI.
     */
    private boolean gotoLoginActivity = false;
    /**
     * Typed view model reference: createViewModel sets it, handleParams refreshes it from the base
     * viewModel field, and detach nulls it so callbacks that check it stop doing work.
     */
    private FloatingViewModel viewModel2;
    /**
     * Last activity id parsed in handleParams; it is stamped onto subject data before the new-user
     * window shows it.
     */
    private int activityId;
    /**
     * Guards downloadGames against overlapping runs: set before the worker thread starts, cleared
     * when its loop finishes or on detach.
     */
    private boolean downloading;

    public FloatingPresenter(@Nullable View target) {
        super(target);
        // The top activity is kept as context and later cast to FragmentActivity and Activity for
        // observers and runOnUiThread.
        context = AppManager.getTopActivity();
        // Only a NewUserFloatingView target gets its state reset and a load-request listener here;
        // other targets pass through untouched.
        bindNewUserView(target);
        // Paired with EventBus.getDefault().unregister(this) in detach(), and both take this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public ViewModel createViewModel() {
        viewModel2 = new FloatingViewModel();
        return viewModel2;
    }

    public void setFloatingView(View floatingView){
        this.view = floatingView;
    }

    /**
     * Builds the button only once (while view is still null) and only when rootView has a
     * ViewGroup parent: rootView moves into a new FrameLayout that takes its place with the same
     * layout params, and the floating button is inflated on top of it. In every case the result is
     * getButtonView, which is null unless view is a FloatingButtonView.
     */
    public FloatingButtonView attachButton(ViewGroup rootView) {
        if (view == null && context != null) {
            if (rootView != null && rootView.getParent() instanceof ViewGroup) {
                ViewGroup parentView = (ViewGroup) rootView.getParent();
                ViewGroup.LayoutParams lps = rootView.getLayoutParams();
                // rootView must leave its parent before it can be added to the new FrameLayout,
                // since a view can have only one parent.
                parentView.removeView(rootView);
                FrameLayout floatingLayout = new FrameLayout(context);
                floatingLayout.addView(rootView, lps);
                parentView.addView(floatingLayout,lps);
                ViewFloatingButtonBinding floatingButtonBinding =
                        DataBindingUtil.inflate(LayoutInflater.from(context),
                                R.layout.view_floating_button, floatingLayout, true);
                setFloatingView(floatingButtonBinding.floatingButton);
            }
        }
        return getButtonView();
    }

    public void hideButton() {
        if (getButtonView() != null) {
            getButtonView().setVisibility(View.GONE);
        }
    }

    public int getShowStatus() {
        return showStatus;
    }

    /**
     * A non-empty activityMethod that differs from the ad's own method rejects the ad with 0, e.g.
     * asking for "NewUserSignIn" against an ad with any other method; an empty or null
     * activityMethod accepts any ad. On a match the button starts following recyclerView scrolls
     * before showFloating decides visibility.
     */
    public synchronized int showFloatingIfMatch(AdFloatingDataBean floatingAdData,
                                                String activityMethod,
                                                RecyclerView recyclerView,
                                                IFloatingDataTargetListener listener) {
        showStatus = 0;
        if (floatingAdData != null && getButtonView() != null) {
            String realActivityMethod = floatingAdData.getActivityMethod();
            if (!TextUtils.isEmpty(activityMethod) && !activityMethod.equals(realActivityMethod)) {
                return showStatus;
            }
            getButtonView().addScrollListener(recyclerView);

            return showFloating(floatingAdData, listener);

        }
        return showStatus;
    }

    /**
     * Shows the button only when the ad's show status is 1, loading its image and attaching a
     * fresh click listener; any other status hides it. A NewUserSignIn ad is also stored in
     * FloatingConstants.floatingAd so notifyLogin can replay it after login. Returns 0 for null
     * data or a missing button, otherwise 1 or 2.
     */
    public synchronized int showFloating(AdFloatingDataBean floatingAdData,
                                         IFloatingDataTargetListener listener) {
        showStatus = 0;

        if(floatingAdData == null){
            return showStatus;
        }

        if (getButtonView() == null) {
            return showStatus;
        }
        if(floatingAdData.getShowStatus() == 1){
            getButtonView().setVisibility(View.VISIBLE);
            showStatus = 2;
            if("NewUserSignIn".equals(floatingAdData.getActivityMethod())){
                showStatus = 1;
                FloatingConstants.floatingAd = floatingAdData;
            }

            getButtonView().setVisibility(View.VISIBLE);
            ImageUtil.loadImage(getButtonView(), floatingAdData.getImage());
            // A new listener per call captures the current ad and target listener, replacing any
            // listener set by an earlier call.
            getButtonView().setOnClickListener(new FloatingPresenter$1(this, floatingAdData, listener));

        }else {
            getButtonView().setVisibility(View.GONE);
        }
        return showStatus;
    }

    /**
     * Reports the activity event, then passes name and id as strings to handleParams, which needs
     * a non-empty name and a non-zero id.
     */
    public void handleEvent(String name, int id){
        HomeFunTags.reportAcEventSimple(context, id + "", name, 0, "fc");
        handleParams(name, Integer.toString(id));
    }

    /**
     * Same as handleEvent, but the third value also sets the activityId field used when the
     * subject window opens.
     */
    public void handleEventWithId(String name, int id, int activityId){
        HomeFunTags.reportAcEventSimple(context, id + "", name, 0, "fc");
        handleParams(name, Integer.toString(id), Integer.toString(activityId));
    }

    public void showGameRecommend(AdFloatingDataBean floatingAdData){
        if(floatingAdData == null){
            return;
        }
        // getRecommendView returns null unless the bound view is a GameRecommendFloatingView.
        getRecommendView().show(context, floatingAdData, floatingListener);
    }

    /**
     * Does nothing without a view model or with fewer than two params. params[0] is the event
     * name, params[1] a numeric target id and optional params[2] the activity id; parse failures
     * are only logged, and an id left at 0 ends the call. Only NewUserSignIn and
     * NewUserPopupWindow load data, other names fall through.
     */
    @Override
    protected void handleParams(String... params) {
        if(viewModel != null){
            if(viewModel instanceof  FloatingViewModel){
                // Picks up the base class's view model when it is a FloatingViewModel, so the
                // typed reference follows it.
                viewModel2 = (FloatingViewModel) viewModel;
            }
            try{
                if(viewModel2 == null || params == null || params.length <= 1){
                    return;
                }
                int targetId = 0;
                String name = null;
                try {
                    name = params[0];
                    targetId = Integer.parseInt(params[1]);
                }catch (Exception e){
                    LogUtil.logDebug(logTag, e.getMessage());
                }
                if(TextUtils.isEmpty(name) || targetId == 0){
                    return;
                }
                if(params.length > 2){
                    try {
                        activityId = Integer.parseInt(params[2]);
                    }catch (Exception e){
                        LogUtil.logDebug(logTag, e.getMessage());
                    }
                }
                if("NewUserSignIn".equals(name)){
                    int finalTargetId = targetId;
                    // Observes the gift list with the activity as lifecycle owner; the gift result
                    // reaches the button only when at least one gift came back.
                    viewModel2.loadNewUserGiftList(targetId).observe((FragmentActivity) context, new Observer() {
                        @Override
                        public void onChanged(@Nullable Object data) {
                            handleGifts((ListData<GiftBean>) data);
                        }

                        public void handleGifts(@Nullable ListData<GiftBean> data) {
                            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(data!=null && data.getCount()>0 && getButtonView()!=null) {
                                        getButtonView().showGiftResult(data, floatingListener);
                                    }

                                }
                            });
                            //只请求一次
                            if(viewModel2 != null) {
                                viewModel2.loadNewUserGiftList(finalTargetId).removeObservers((FragmentActivity) context);
                            }
                        }
                    });
                }else if("NewUserPopupWindow".equals(name)){
                     int finalTargetId1 = targetId;
                     // Loads subjects with first argument 1 and the target id; a result opens the
                     // new-user home window carrying the stored activityId.
                     viewModel2.loadGameSubjects(1,targetId).observe((FragmentActivity) context, new Observer() {
                        @Override
                        public void onChanged(@Nullable Object data) {
                            handleSubject((SubjectDataBean) data);
                        }

                        public void handleSubject(@Nullable SubjectDataBean data) {
                            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(data!=null && getNewUserView()!=null){
                                        data.setActivityId(activityId);
                                        getNewUserView().setIFloatingListener(floatingListener);
                                        getNewUserView().showHomeWindow(data);
                                    }

                                    // The privacy policy check runs on every subject result, even
                                    // when data is null or the bound view is not a
                                    // NewUserFloatingView, and the window shows only when local
                                    // policy data is enabled and marked to show in a window.
                                    FloatingBean floatingBean = PolicyFloatingView.getInstance().getLocalUserPolicyData();
                                    if(floatingBean!=null && floatingBean.getEnabled() && floatingBean.isShownInWindow() ){
                                        PolicyFloatingView.getInstance().showPrivacyPolicyWindow(context,null);
                                    }
                                }
                            });
                            //只请求一次
                            viewModel2.loadGameSubjects(1,finalTargetId1).removeObservers((FragmentActivity) context);
                        }
                    });
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Each of these getters returns view cast to one type or null, so a caller's null check also
     * tests which kind of view is bound.
     */
    private FloatingButtonView getButtonView(){
        if(view!=null && view instanceof FloatingButtonView){
            return (FloatingButtonView)view;
        }
        return null;
    }

    private NewUserFloatingView getNewUserView(){
        if(view!=null && view instanceof NewUserFloatingView){
            return (NewUserFloatingView)view;
        }
        return null;
    }

    private GameRecommendFloatingView getRecommendView(){
        if(view!=null && view instanceof GameRecommendFloatingView){
            return (GameRecommendFloatingView)view;
        }
        return null;
    }

    private void bindNewUserView(View target){
        if(target!=null && target instanceof NewUserFloatingView){
            NewUserFloatingView newUserFloatingView = (NewUserFloatingView)target;
            newUserFloatingView.resetState();
            newUserFloatingView.setFloatingUiListener(new IFloatingUIListener() {
                @Override
                public void onLoadRequest(BaseRefreshLayout refreshLayout, MultiTypeAdapter adapter) {
                    if(viewModel2!=null){
                        viewModel2.bindAdapter(refreshLayout, adapter);
                    }
                }
            });
        }

    }


    /**
     * Callback handed to the button, new-user and recommendation views; its methods map view
     * actions onto navigation, view model requests and analytics.
     */
    private final IFloatingListener floatingListener = new IFloatingListener() {

        @Override
        public void onFunctionClick(int vid, View view) {
            // Type 1 opens the voucher page and type 2 the login screen, each followed by a click
            // report; other types do nothing.
            if(1 == vid){
                gotoVoucher();
                ZKYSdkHelper.trackBlockClick(context,Integer.toString(vid), new AcParam("fc",0,"gotoMyVoucher"));
            }else if(2 == vid){
                gotoLogin();
                ZKYSdkHelper.trackBlockClick(context,Integer.toString(vid), new AcParam("fc",0,"gotoLogin"));
            }
        }

        @Override
        public void onGetGift(int vid, long targetId, int activityId) {
            LogUtil.logDebug(logTag, "getGift type = " + vid + ", giftId = " + targetId + ", activtyId = " + activityId);
            // Claims only for a logged-in user, type 3 and a live view model; the button hears
            // whether the claim succeeded, and a failure also toasts the returned message.
            if(LoginControl.isLogin() && vid == 3 && viewModel2!=null) {
                viewModel2.fetchGift(targetId, activityId, new FloatingViewModel.IFloatingModelListener() {
                    @Override
                    public void onSuccess2() {
                        if(getButtonView() != null) {
                            getButtonView().onGetGiftResult(true);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        DialogFactory.toast(msg, DialogManager.ToastTime.SHORT);
                        if(getButtonView() != null) {
                            getButtonView().onGetGiftResult(false);
                        }
                    }
                });
                ZKYSdkHelper.trackBlockClick(context, Long.toString(targetId), new AcParam("fc", activityId,"get gift"));
            }
        }

        @Override
        public void onChooseGames(List<GameDataBean> games, int activityId, int page) {
            if(games==null || games.size() == 0){
                return;
            }
            // Joins the checked game ids with underscores, e.g. checked ids 12 and 34 give
            // "12_34_", trimmed below to "12_34"; with none checked the string stays empty.
            StringBuilder sb = new StringBuilder();
            for(GameDataBean dataBean : games){
                if(dataBean.isChecked()){
                    sb.append(dataBean.getGameid()).append("_");
                }
            }
            String joinedIds = sb.toString();
            // drop the trailing "_" separator
            String ids = TextUtils.isEmpty(joinedIds) && joinedIds.length() <= 0
                    ? "" : joinedIds.substring(0, joinedIds.length() - 1);
            // The chosen ids are reported under module type 2010 before gifts are requested.
            int moduleType = 2010;
            BaseModuleBean moduleBean = FloatingFunTags.findModuleByType(moduleType + "");
            String temp = "first-window:ChoseGames:" + ids;
            FloatingFunTags.reportModuleById(context, moduleBean, temp);

            if(viewModel2!=null){
                // Requests activity gifts for the chosen ids with page size 10; on success the ids
                // are saved for later automatic claiming and the chosen games start downloading.
                viewModel2.loadActivityGifts(activityId, ids, page,10, new FloatingViewModel.IFloatingModelListener() {
                    @Override
                    public void onSuccess2() {
                        if(getNewUserView()!=null) {
                            getNewUserView().hideProgress();
                        }
                        //保存福利预约数据
                        saveNewUserWelfare(activityId, ids);
                        //自动下载
                        downloadGames(games);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        DialogFactory.toast(msg, DialogManager.ToastTime.SHORT);
                        // Error code 8208 also closes both new-user dialogs, after the message
                        // toast.
                        if(errCode == 8208 && getNewUserView() !=null){
                            getNewUserView().dismissGetSuccessDialog();
                            getNewUserView().dismissHomeDialog();
                        }
                    }
                });
            }
        }

        @Override
        public void onDownloadGames(List<GameDataBean> games) {
            downloadGames(games);
        }

        @Override
        public void onSubscribeGame(AdFloatingDataBean floatingAdData) {
            // Needs the ad's game bean and a view model; otherwise nothing is subscribed.
            if(floatingAdData == null || floatingAdData.getGameBeanObj() == null || viewModel2 == null){
                return;
            }
            // On status 200 this jumps to the ad's URL, toasts success and reports under module
            // type 1001; the observer is removed after the first value whatever the status.
            viewModel2.subscribeGame4(floatingAdData.getGameBeanObj().getGameid(), 0).observe((FragmentActivity) context, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer status) {
                    if(status == 200){
                        RouterManager.getInstance().jumpTarget(floatingAdData.getUrl(),floatingAdData.getName());
                        DialogFactory.toast("游戏预约成功", DialogManager.ToastTime.SHORT);
                        HomeFunTags.reportModuleEventWithSuffix(context,
                                FloatingFunTags.findModuleByType(1001+""), "gameSubscribe-success-"+floatingAdData.getGameBeanObj().getGameid());
                    }

                    if(viewModel2 != null) {
                        viewModel2.subscribeGame4(floatingAdData.getGameBeanObj().getGameid(), 0).removeObservers((FragmentActivity) context);
                    }
                }
            });
        }
    };

    /**
     * Stores the activity id in priority and the id list in url of a FloatingBean, kept as JSON
     * under one preference key; autoGetGifts reads it back through loadNewUserWelfare.
     */
    private void saveNewUserWelfare(int activityId, String ids){
        FloatingBean floatingBean = new FloatingBean();
        floatingBean.setPriority(activityId);
        floatingBean.setUrl(ids);
        Gson gson = new Gson();
        String json = gson.toJson(floatingBean);
        SPUtils.getInstance().put("SpNewUserWelfareData", json);
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse.
     */
    public FloatingBean loadNewUserWelfare(){
        String json = SPUtils.getInstance().getString("SpNewUserWelfareData");
        if(TextUtils.isEmpty(json)){
            return null;
        }else{
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, FloatingBean.class);
            }catch (Exception e){
                LogUtil.logDebug("LocalNewUserFloat", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Acts only when the SpNewUserWelfareAutoGet flag is true, a view model is present and saved
     * welfare data exists; it then hands that data to the view model and reports under module type
     * 2010.
     */
    public void autoGetGifts(){
        LogUtil.logDebug(logTag, "autoGetGiftsBackground entry .... ");
        boolean isNeedAutoGetGifts = SPUtils.getInstance().getBoolean("SpNewUserWelfareAutoGet", false);
        LogUtil.logDebug(logTag, "autoGetGiftsBackground  isNeedAutoGetGifts = " + isNeedAutoGetGifts);
        if (!isNeedAutoGetGifts) {
            return;
        }
        if(viewModel2 != null){
            FloatingBean floatingBean = loadNewUserWelfare();
            LogUtil.logDebug(logTag, "autoGetGiftsBackground  floatingBean = null ? " + (floatingBean == null));
            if(floatingBean != null){
                viewModel2.autoGetGifts(floatingBean);
                int moduleType = 2010;
                BaseModuleBean moduleBean = FloatingFunTags.findModuleByType(moduleType + "");
                String temp = "AfterLogin:AutoGetGiftsInBackground";
                FloatingFunTags.reportModuleById(context, moduleBean, temp);
            }
        }
    }

    /**
     * 自动下载游戏
     */
    public void downloadGames(List<GameDataBean> games){
        // An empty list or a run already in progress returns at once, so a call during a run is
        // dropped rather than queued.
        if(games ==null || games.size() ==0){
            return;
        }
        if(downloading){
            return;
        }
        downloading = true;
        // A worker thread posts one GameDownView2 per checked game to the UI thread, pausing 50 ms
        // between posts, and collects the ids for the report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer item = new StringBuffer();
                for(GameDataBean dataBean : games){
                    // Unchecked games are skipped, matching the ids sent in onChooseGames.
                    if(dataBean.isChecked()){
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GameDownView2 gameDownView1 = new GameDownView2(context);
                                gameDownView1.setGameBean(dataBean);
                                gameDownView1.startGameDownload(dataBean);
                            }
                        });
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Ids are appended with no separator, so ids 12 and 34 report as "1234".
                        item.append(dataBean.getGameid());
                    }
                }
                // Cleared once every download is posted, before the report under module type 2012,
                // so a new batch may start.
                downloading = false;

                BaseModuleBean moduleBean = FloatingFunTags.findModuleByType(2012 + "");
                String temp = "floating:downloadGameIds-" + item.toString();
                FloatingFunTags.reportModuleById(context, moduleBean, temp);
            }
        }).start();
    }

    /**
     * Clearing the flag keeps a later login event from replaying the floating ad.
     */
    private void gotoVoucher(){
        gotoLoginActivity = false;
        ZKYSdkHelper.trackBlockClick(context, "", new AcParam("quan1",0, null));
        AppManager.openMyVoucher(context);
    }

    /**
     * Marks that login was started here; notifyLogin then replays the stored floating ad event
     * after the user logs in.
     */
    private void gotoLogin(){
        gotoLoginActivity = true;
        AppManager.startActivityByClass(context, LoginActivity.class);
    }

    public boolean isGotoLoginActivity(){
        LogUtil.logDebug(logTag, " get isGotoLoginActivity= " + gotoLoginActivity);
        return gotoLoginActivity;
    }

    /**
     * Forwards show and resume to whichever view type is bound.
     */
    public void refreshViews(){
        if(getButtonView()!=null){
            getButtonView().onShow();
        }
        if(getNewUserView()!=null){
            getNewUserView().onResume();
        }
    }

    /**
     * After a login started from the floating UI, replays the stored ad's event once (which can
     * load new-user gifts) and clears the flag; the new-user view hears the login state whether or
     * not the flag was set.
     */
    private void notifyLogin(boolean isLogin){
        LogUtil.logDebug(logTag, "notifyLogin isLogin = " +isLogin+", isGotoLoginActivity = " + isGotoLoginActivity());
        if(isGotoLoginActivity()){
            if(FloatingConstants.floatingAd != null){
                handleEvent(FloatingConstants.floatingAd.getActivityMethod(), FloatingConstants.floatingAd.getTargetId());
            }
            gotoLoginActivity = false;
        }
        if(getNewUserView()!=null){
            getNewUserView().onLoginStateChanged(isLogin);
        }
    }

    @Override
    public void detach() {
        super.detach();
        LogUtil.logDebug(logTag, " destroy ");
        if(getButtonView()!=null){
            getButtonView().onHide();
        }
        if(getNewUserView() !=null){
            getNewUserView().onDestroy();
        }
        downloading = false;
        gotoLoginActivity = false;
        showStatus = 0;
        view = null;
        viewModel2 = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    public void onEventBusLoginEvent(LoginEvent loginEvent) {
        // Only logged-in events reach notifyLogin, which re-reads the current login state instead
        // of trusting the event.
        if (loginEvent != null && loginEvent.loggedIn) {
            notifyLogin(LoginControl.isLogin());
        }
    }

    /**
     * 悬浮窗口-全局
     */
    public interface IFloatingListener{
        //type: 1.我的代金券 2.立即登录 3.领取福利(礼包)
        void onFunctionClick(int type, View selectView);
        //领取福利
        void onGetGift(int type, long giftId, int activityId);
        //选择游戏
        void onChooseGames(List<GameDataBean> games, int activityId, int page);
        //下载游戏
        void onDownloadGames(List<GameDataBean> games);
        /**
         * floatingListener subscribes to the ad's game and jumps to the ad's URL on success.
         */
        void onSubscribeGame(AdFloatingDataBean floatingAdData);

    }
    /**
     * 数据-全局
     */
    public interface IFloatingDataTargetListener{
        /**
         * The button's click listener calls this with index 0 and the ad that was shown.
         */
        void onTargetSelected(int index, AdFloatingDataBean info);
    }

    /**
     * Lets NewUserFloatingView ask the presenter to bind its refresh layout and adapter to the
     * view model.
     */
    public interface IFloatingUIListener{
        void onLoadRequest(BaseRefreshLayout refreshLayout, MultiTypeAdapter adapter);
    }

}
