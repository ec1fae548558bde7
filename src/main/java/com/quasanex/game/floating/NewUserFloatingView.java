/*
 * Runs the two-step new-user welfare flow in dialogs. showHomeWindow shows a game grid with a
 * claim button. The claim passes the checked games to the floating listener, then replaces the
 * home dialog with a success dialog whose gift list is loaded by the UI listener. Although the
 * class extends View, the shown code works through these dialogs and the view's Context. When the
 * user is logged out, openLoginPage marks pendingLogin, and the next login notice or
 * showHomeWindow call retries the claim with the cached activityId.
 */
package com.quasanex.game.floating;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.quasanex.app.hs_recyclerview.AdvRefreshListener;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayout;
import com.quasanex.app.hs_recyclerview.BaseRefreshLayoutFactory;
import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.SubjectDataBean;
import com.quasanex.game.floating.viewbinder.ItemNewUserFloatGameViewBinder;
import com.quasanex.game.floating.viewbinder.ItemNewUserFloatGiftsViewBinder;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.T;
import com.quasanex.game.util.dialog.DialogFactory;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 新人福利悬浮框页面
 */
public class NewUserFloatingView extends View
        implements AdvRefreshListener, ItemNewUserFloatGiftsViewBinder.IFloatGiftsListener {

    static final String TAG = "NewUserFloatingView";

    private Context context;
    private FloatingPresenter.IFloatingListener floatingListener;

    /**
     * Package-visible so the listener classes can close it. It is set when the dialog is created
     * and set back to null only by dismissHomeDialog while the dialog is showing.
     */
    Dialog homeDialog;//首页弹窗
    /**
     * Follows the same rules as homeDialog, with dismissGetSuccessDialog as the only place that
     * nulls it.
     */
    Dialog getSuccessDialog;//领取成功弹窗

    /**
     * Binder of the current game grid. claimNewUserReward reads the checked games from it, and
     * bindGameList replaces it each time it runs.
     */
    private ItemNewUserFloatGameViewBinder gameBinder;

    /**
     * Set only by openLoginPage; cleared after a retried claim or by resetState.
     */
    private boolean pendingLogin;//标记 领取礼包需要登录
    /**
     * Taken from the bean in showHomeWindow and reused by retryClaim and getPageData; resetState
     * puts it back to 0.
     */
    private int activityId;//领取礼包的id缓存

    private ProgressBar progressBar;
    private BaseRefreshLayout refreshLayout;
    private FloatingPresenter.IFloatingUIListener uiListener;

    /**
     * Static bridge that lets NewUserFloatingView$2 reach the private claimNewUserReward.
     */
    static void access$9800(NewUserFloatingView view, int activityId, int reqPageSign) {
        view.claimNewUserReward(activityId, reqPageSign);
    }

    public void setIFloatingListener(FloatingPresenter.IFloatingListener iFloatingListener) {
        this.floatingListener = iFloatingListener;
    }

    public NewUserFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public NewUserFloatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NewUserFloatingView(Context context) {
        super(context);
        this.context = context;
    }

    //step1
    public void showHomeWindow(SubjectDataBean bean) {
        // With no bean or an empty game list, only an error is reported. activityId keeps its old
        // value and no dialog is shown.
        if (bean == null
                || bean.getGame_list() == null
                || bean.getGame_list().size() == 0) {
            FloatingFunTags.reportModuleById(getContext(), FloatingFunTags.findModuleByType("2010"),
                    "first-window:errorNoData");
            return;
        }
        activityId = bean.getActivityId();

        //记录新人福利弹窗已展示
        String flag = SPUtils.getInstance().getString("SpNewUserWelfareWin");
        // True when nothing is stored or the stored value differs from "2010". It only decides
        // whether the marker is written, so the key holds "2010" after the first call that passes
        // the empty-list check.
        boolean mustJumpLoginPage = TextUtils.isEmpty(flag) || !"2010".equals(flag);
        if (mustJumpLoginPage) {
            SPUtils.getInstance().put("SpNewUserWelfareWin", "2010");
        }

        // Returning from login with a pending claim, the claim is retried with the activityId just
        // read and the method returns, so neither the home dialog nor its display report happens.
        // If the user is still logged out, pendingLogin stays set and the home window is shown as
        // usual.
        if (pendingLogin) {//登录返回后自动领取
            //用户已登录
            if (LoginControl.isLogin()) {
                retryClaim();
                pendingLogin = false;
                return;
            }
        }

        // An existing home dialog is reused without binding the new bean, yet the display report
        // below still fires. Exceptions are printed and dropped, so homeDialog may stay null if
        // creation failed.
        if (homeDialog == null) {
            try {
                final Dialog dialog = DialogFactory.showSpecifyNativeDialog(context,
                        R.layout.newuser_float_page_home,
                        R.id.newuser_float_home_btn_close, true,
                        new NewUserFloatingView$1(this));
                // Stored before the claim button is wired, so dismissHomeDialog can find the
                // dialog from any later click.
                homeDialog = dialog;
                dialog.findViewById(R.id.newuser_float_home_btn_get)
                        .setOnClickListener(new NewUserFloatingView$2(this, bean, dialog));

                //DATA
                bindGameList(dialog, bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //统计弹窗展示
        FloatingFunTags.reportModuleById(getContext(), FloatingFunTags.findModuleByType("2010"),
                "first-window");
    }

    /**
     * 领取礼包
     */
    private void claimNewUserReward(int activityId, int reqPageSign) {
        // With no network, a toast and a report are shown, then the method returns before any
        // dialog changes.
        if (!NetworkUtils.isConnected()) {
            T.showToast(getContext(), "无可用网络");
            FloatingFunTags.reportModuleById(getContext(), FloatingFunTags.findModuleByType("2010"),
                    "first-window:NotNetwork");
            return;
        }
        // On mobile data, the two stored flags are set and the user is warned, but the claim goes
        // on.
        if (!NetworkUtils.isWifiConnected()) {
            //下载时 提示网络弹窗
            SPUtils.getInstance().put("show_download_no_wifi", true);
            SPUtils.getInstance().put("sp4gDown", true);
            T.showToast(getContext(), "您正使用移动网络");
            FloatingFunTags.reportModuleById(getContext(), FloatingFunTags.findModuleByType("2010"),
                    "first-window:mobileNetwork");
        }

        // Without a bound game grid, the selection check is skipped and the flow goes straight to
        // the success dialog. With a grid, an empty selection returns early and both dialogs stay
        // as they are. Otherwise the listener gets the checked games, the activity id and the
        // request sign.
        if (gameBinder != null) {
            List<GameDataBean> checkedGames = gameBinder.getCheckedGames();
            if (checkedGames == null || checkedGames.size() == 0) {
                return;
            }
            if (floatingListener != null) {
                floatingListener.onChooseGames(checkedGames, activityId, reqPageSign);
            }
        }

        // The home dialog is closed before the success dialog is opened.
        dismissHomeDialog();
        showGetSuccessDialog();
    }

    /**
     * Uses the cached activityId and request sign 1, the same sign the claim button passes.
     */
    public void retryClaim() {
        claimNewUserReward(activityId, 1);
    }

    /**
     * Lays out the bean's games three per row. The new binder replaces gameBinder, so later claims
     * read the selection from this dialog.
     */
    private void bindGameList(Dialog view, final SubjectDataBean bean) {
        RecyclerView gameRV = view.findViewById(R.id.newuser_float_home_rv);
        gameRV.setLayoutManager(new GridLayoutManager(context, 3));
        MultiTypeAdapter adapter = new MultiTypeAdapter(bean.getGame_list());
        gameBinder = new ItemNewUserFloatGameViewBinder();
        adapter.register(GameDataBean.class, gameBinder);
        gameRV.setAdapter(adapter);
    }

    /**
     * Only a showing dialog is dismissed and forgotten. A hidden one keeps the field set, which
     * makes showHomeWindow skip creating a new one.
     */
    public void dismissHomeDialog() {
        if (homeDialog != null && homeDialog.isShowing()) {
            homeDialog.dismiss();
            homeDialog = null;
        }
    }

    /**
     * On first use, creates the dialog, wires both bottom buttons, starts the gift list and
     * reports "second-window". If the dialog already exists, only the title, button labels and
     * selection are refreshed for the current login state, by the same rules as
     * updateGetSuccessButtons.
     */
    public void showGetSuccessDialog() {
        if (getSuccessDialog == null) {
            try {
                final Dialog dialog = DialogFactory.showSpecifyNativeDialog(context,
                        R.layout.newuser_float_page_getsucess,
                        R.id.newuser_float_getsucess_btn_close, false,
                        new NewUserFloatingView$3(this));

                // Assigned before the buttons are wired, matching homeDialog.
                getSuccessDialog = dialog;
                dialog.findViewById(R.id.newuser_float_getsucess_more_game).setOnClickListener(new NewUserFloatingView$4(this, dialog));
                dialog.findViewById(R.id.newuser_float_getsucess_more_welfare).setOnClickListener(new NewUserFloatingView$5(this, dialog));
                //DATA
                bindGiftList(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //统计弹窗展示
            FloatingFunTags.reportModuleById(getContext(), FloatingFunTags.findModuleByType("2010"),
                    "second-window");
        } else {//弹窗已存在时只刷新按钮状态
            if (!LoginControl.isLogin()) {
                //待领取
                TextView titleView = getSuccessDialog.findViewById(R.id.newuser_float_getsucess_top_title);
                titleView.setText("登录后可领取");
                TextView giftBagView = getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_welfare);
                giftBagView.setText("领取福利");
                TextView backView = getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_game);
                backView.setText("下次再领");

                getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_welfare).setSelected(true);
                getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_game).setSelected(false);
            } else {
                TextView titleView = getSuccessDialog.findViewById(R.id.newuser_float_getsucess_top_title);
                titleView.setText("恭喜领取成功");
                TextView giftBagView = getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_welfare);
                giftBagView.setText("更多福利");
                TextView backView = getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_game);
                backView.setText("更多游戏");

                getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_welfare).setSelected(false);
                getSuccessDialog.findViewById(R.id.newuser_float_getsucess_more_game).setSelected(true);
            }
        }
    }

    //未登录时标记登录后自动领取
    final void setAutoGetWelfare() {
        // Does nothing for a logged-in user; otherwise a toast is shown and the auto-claim flag is
        // stored.
        if (!LoginControl.isLogin()) {
            T.showToast(getContext(), "登录账号后自动领取福利");
            SPUtils.getInstance().put("SpNewUserWelfareAutoGet", true);
        }
    }

    /**
     * Same rule as dismissHomeDialog: the field is cleared only when the dialog was showing.
     */
    public void dismissGetSuccessDialog() {
        if (getSuccessDialog != null && getSuccessDialog.isShowing()) {
            getSuccessDialog.dismiss();
            getSuccessDialog = null;
        }
    }

    /**
     * Labels are set first, then the progress bar is shown until hideProgress is called. The
     * adapter and refresh wrapper go to the UI listener for loading; with no listener set, nothing
     * loads and the progress bar stays visible. Gift clicks come back through jumpPageTarget.
     */
    private void bindGiftList(Dialog dialog) {
        updateGetSuccessButtons(dialog);

        progressBar = dialog.findViewById(R.id.newuser_float_getsuccess_progressBar);
        progressBar.setVisibility(View.VISIBLE);
        SwipeRefreshLayout srl = dialog.findViewById(R.id.newuser_float_getsucess_srl);
        refreshLayout = BaseRefreshLayoutFactory.create(srl);

        RecyclerView rv = dialog.findViewById(R.id.newuser_float_getsucess_rv);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(llm);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        ItemNewUserFloatGiftsViewBinder viewBinder = new ItemNewUserFloatGiftsViewBinder(this::jumpPageTarget);
        adapter.register(GiftBean.class, viewBinder);

        //交给外部加载数据
        if (uiListener != null) {
            uiListener.onLoadRequest(refreshLayout, adapter);
        }
    }

    private void updateGetSuccessButtons(Dialog view) {
        // When logged out, the title asks for login, the welfare button is labelled to claim and
        // preselected, and the other button offers next time. When logged in, the labels switch to
        // success and more, with the more-games button preselected.
        if (!LoginControl.isLogin()) {
            //待领取
            TextView titleView = view.findViewById(R.id.newuser_float_getsucess_top_title);
            titleView.setText("登录后可领取");
            TextView giftBagView = view.findViewById(R.id.newuser_float_getsucess_more_welfare);
            giftBagView.setText("领取福利");
            TextView backView = view.findViewById(R.id.newuser_float_getsucess_more_game);
            backView.setText("下次再领");

            view.findViewById(R.id.newuser_float_getsucess_more_welfare).setSelected(true);
            view.findViewById(R.id.newuser_float_getsucess_more_game).setSelected(false);
        } else {
            TextView titleView = view.findViewById(R.id.newuser_float_getsucess_top_title);
            titleView.setText("恭喜领取成功");
            TextView giftBagView = view.findViewById(R.id.newuser_float_getsucess_more_welfare);
            giftBagView.setText("更多福利");
            TextView backView = view.findViewById(R.id.newuser_float_getsucess_more_game);
            backView.setText("更多游戏");

            view.findViewById(R.id.newuser_float_getsucess_more_welfare).setSelected(false);
            view.findViewById(R.id.newuser_float_getsucess_more_game).setSelected(true);
        }
    }

    //=========生命周期===========
    public void onResume() {
        LogUtil.logDebug(TAG, "onResume");
    }

    public void onDestroy() {
        LogUtil.logDebug(TAG, "onDestroy");
    }

    /**
     * Only the claim state is cleared; open dialogs and the bound grid are left as they are.
     */
    public void resetState() {
        //重置
        pendingLogin = false;
        activityId = 0;
    }

    /**
     * Does nothing before the success dialog has bound its gift list.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    public void setFloatingUiListener(FloatingPresenter.IFloatingUIListener floatingUiListener) {
        uiListener = floatingUiListener;
    }

    @Override
    public void getPageData(int page) {
        // Each page request runs the whole claim path with the page as the request sign. For
        // example, page 2 calls claimNewUserReward(activityId, 2), which passes 2 to onChooseGames
        // after the same network and selection checks.
        claimNewUserReward(activityId, page);
    }

    @Keep
    @Override
    public void jumpPageTarget(String value) {//防混淆
        // An empty value is ignored. "LoginActivity" opens login and leaves the dialog up; any
        // other value goes to the router and closes the success dialog.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if ("LoginActivity".equals(value)) {
            openLoginPage();
        } else {
            RouterManager.getInstance().jumpTarget(value, "");
            dismissGetSuccessDialog();
        }
    }

    final void openLoginPage() {
        // Marked before the activity starts, so the return path through onLoginStateChanged or
        // showHomeWindow sees it.
        pendingLogin = true;
        AppManager.startActivityByClass(getContext(), LoginActivity.class);
    }

    public void onLoginStateChanged(boolean isLogin) {
        LogUtil.logDebug(TAG, "notifyLogin");
        // Retries when pendingLogin is set and the user is now logged in.
        if (pendingLogin && isLogin) {
            // The retry may open or refresh the success dialog. Clearing pendingLogin afterwards
            // keeps a later login notice from claiming again.
            retryClaim();
            pendingLogin = false;
        }
    }
}
