/*
 * Shows the invite-friends screen: it sizes the title bar to sit below the status bar, observes
 * share details from a ViewModel and binds them into the layout, and sends taps through a
 * repeat-click filter. onCreate sets the layout and wires the views, and loadData subscribes to
 * the share-detail LiveData. Each non-null update is stored in shareDetail so the invite button
 * can hand it to the share dialog. A click goes from onClick through onClickAroundAdvice, which
 * drops a repeat tap on the same view within 500 ms, to onClickBody. onClickBody opens the share
 * dialog or login screen, closes the page, or opens the awards screen.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.XClickUtil;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseActivity;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.databinding.ActivityInviteBinding;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.view.dialog.ShareDialog;
import com.quasanex.game.viewmodel.game.ShareInfoViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity<ActivityInviteBinding> implements View.OnClickListener {
    /**
     * Static description of the onClick execution point, built once in the static block before any
     * click can happen; onClick builds each call's join point from it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private RelativeLayout titleBar;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvInvite;
    private TextView tvLookAward;

    private ShareInfoViewModel shareInfoViewModel;
    /**
     * Latest non-null share detail from the ViewModel; it stays null until the first update
     * arrives and is passed as-is to the share dialog.
     */
    private ShareDetail shareDetail;
    /**
     * Last share dialog shown, kept so onStart can reach it when the screen becomes visible again.
     */
    private ShareDialog shareDialog;

    static {
        initJoinPoints();
    }

    /**
     * Describes the public void onClick(View v) method of this class, with one View parameter
     * named v.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("InviteFriendActivity.java", InviteFriendActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.InviteFriendActivity",
                        "android.view.View", "v", "", "void"), 108);
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads every view through binding, so the layout is set first.
        setContentView(R.layout.activity_invite);
        initViews();

    }

    private void initViews() {
        int statusHeight = DimensionUtil.getStatusBarHeight(context);
        titleBar = binding.topLayout;
        // Height is 44 dp plus the status bar, with top padding equal to the status bar; for
        // example 44 dp at density 3 is 132 px, and a 72 px status bar makes it 204 px.
        titleBar.getLayoutParams().height = DimensionUtil.dpToPx(context, 44) + statusHeight;
        titleBar.setPadding(0, statusHeight, 0, 0);
        tvTitle = binding.shareTotalText;
        tvSubtitle = binding.memberCountText;
        tvInvite = binding.inviteText;
        tvLookAward = binding.lookAwardText;
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so it is kept across
        // configuration changes.
        shareInfoViewModel = ViewModelProviders.of(this).get(ShareInfoViewModel.class);
        // All three buttons share this activity as their listener; onClickBody tells them apart by
        // view id.
        binding.inviteText.setOnClickListener(this);
        binding.lookAwardText.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null until the invite button has opened the dialog once.
        if (shareDialog != null) {
            shareDialog.dismissLoad();
        }
    }

    @Override
    protected void loadData() {
        // The observer is tied to this activity's lifecycle; null values are skipped, so the last
        // detail stays bound.
        shareInfoViewModel.getShareDetail().observe(this, shareDetail -> {
            if (shareDetail != null) {
                updateShareDetail(shareDetail);
            }
        });
    }

    private void updateShareDetail(ShareDetail shareDetail) {
        this.shareDetail = shareDetail;
        // 60 is the data-binding id of the share detail variable
        binding.setVariable(60, shareDetail);
    }


    @Override
    public void onClick(View view) {
        // Wraps the call in a join point that carries this activity and the clicked view as its
        // only argument; the actual click handling is in onClickBody.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAroundAdvice(this, view, point, FilterAllRepeatAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Drops repeated clicks on the same view within 500 ms
    private static final void onClickAroundAdvice(InviteFriendActivity activity, View view, JoinPoint point,
            FilterAllRepeatAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Log.e("AOP", "OnClickListener ");
        View clickedView = null;
        // Uses the first View among the join point arguments; if there is none, the click is
        // ignored.
        for (Object arg : proceedingPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
                break;
            }
        }
        if (clickedView == null) {
            return;
        }
        // The click reaches onClickBody only when XClickUtil does not report a repeat within 500
        // ms; a debug line is logged in both cases.
        if (!XClickUtil.isFastDoubleClick(clickedView, 500L)) {
            onClickBody(activity, view, proceedingPoint);
            LogUtil.logDebug("AOP", "\u6b63\u5e38\u70b9\u51fb\u4e8b\u4ef6");
        } else {
            LogUtil.logDebug("AOP", "\u62e6\u622a\u4e86\u70b9\u51fb\u4e8b\u4ef6");
        }
    }

    private static final void onClickBody(InviteFriendActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.tv_invite://邀请好友
                // A logged-in user gets a share dialog built from the last loaded detail, and
                // anyone else is sent to the login screen.
                if (LoginControl.isLogin()) {
                    activity.shareDialog = ShareDialog.newInstance(activity.shareDetail, null);
                    activity.shareDialog.show(activity.getSupportFragmentManager(), "");
                } else {
                    activity.openActivity(LoginActivity.class);
                }
                break;
            case R.id.ib_back2:
                activity.finish();
                break;
            case R.id.tv_look_award://查看奖励
                AppManager.openMyAward(null);
                break;
        }
    }

    /**
     * getPagetype and getAcCt return the same fixed page code.
     */
    @Override
    public String getPagetype() {
        return "yqhy";
    }

    @Override
    public String getAcCt() {
        return "yqhy";
    }

}
