/*
 * Provides the invite-friends screen as a fragment that reuses the invite layout, ViewModel and
 * click path of the activity version. newInstance puts the router arguments under ARG_KEY. init
 * sizes the title bar, creates the ViewModel and wires the three buttons, then sets isPrepared.
 * loadData observes share details and stores each non-null one for the invite button. A click
 * passes through onClickAroundAdvice, which drops a repeat tap on the same view within 500 ms,
 * before onClickBody acts on it. The back button calls closeSelfPage rather than finishing an
 * activity.
 */
package com.quasanex.game.ui.game;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.aspectjx.XClickUtil;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.base.BaseFragment;
import com.quasanex.game.bean.ShareDetail;
import com.quasanex.game.databinding.ActivityInviteBinding;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.DimensionUtil;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.view.dialog.ShareDialog;
import com.quasanex.game.viewmodel.game.ShareInfoViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteFriendsFragment extends BaseFragment<ActivityInviteBinding>
    implements  View.OnClickListener {
  /**
   * Built once in the static block, and used by onClick for every tap.
   */
  private static JoinPoint.StaticPart onClickJoinPoint = null;

  private RelativeLayout titleBar;

  private ShareInfoViewModel shareInfoViewModel;
  private ShareDialog shareDialog;
  /**
   * Null until the first share detail arrives; the invite dialog receives whatever is held here.
   */
  private ShareDetail shareDetail;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("InviteFriendsFragment.java", InviteFriendsFragment.class);
    onClickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.game.InviteFriendsFragment",
            "android.view.View", "v", "", "void"), 107);
  }

  @Override public String getPagetype() {
    return "yqhy";
  }

  @Override public String getAcCt() {
    return "yqhy";
  }

  @Override public int getContentViewLayoutId() {
    return R.layout.activity_invite;
  }

  @Keep public static InviteFriendsFragment newInstance(IntentArgsBean args) {
    InviteFriendsFragment fragment = new InviteFriendsFragment();
    // With null args no Bundle is attached, so the fragment has no arguments at all.
    if (args != null) {
      Bundle bundle = new Bundle();
      bundle.putSerializable(RouterConstants.ARG_KEY, args);
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Override protected void init() {
    int statusHeight = DimensionUtil.getStatusBarHeight(getContext());
    titleBar = bindingView.topLayout;
    // Title bar is 44 dp plus the status bar height, and the top padding pushes its content below
    // the status bar.
    titleBar.getLayoutParams().height = DimensionUtil.dpToPx(getContext(), 44) + statusHeight;
    titleBar.setPadding(0, statusHeight, 0, 0);
    // Scoped to this fragment, so each fragment instance has its own ViewModel.
    shareInfoViewModel = ViewModelProviders.of(this).get(ShareInfoViewModel.class);

    bindingView.inviteText.setOnClickListener(this);
    bindingView.lookAwardText.setOnClickListener(this);
    bindingView.backButton.setOnClickListener(this);
    // Set only after the ViewModel and all listeners are ready.
    isPrepared = true;
  }

  @Override protected void loadData() {
    // The observer is tied to the fragment's lifecycle; null values are ignored, so the last bound
    // detail is kept.
    shareInfoViewModel.getShareDetail().observe(this, shareDetail -> {
      if (shareDetail != null) {
        updateShareDetail(shareDetail);
      }
    });
  }

  @Override public void onStart() {
    super.onStart();
    // Null until the invite button first shows the dialog.
    if (shareDialog != null) {
      shareDialog.dismissLoad();
    }
  }

  @Override public void onClick(View view) {
    // Wraps the tap in a join point whose only argument is the clicked view, then runs the repeat
    // filter before onClickBody.
    JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
    onClickAroundAdvice(this, view, point, FilterAllRepeatAspect.aspectOf(), (ProceedingJoinPoint) point);
  }

  // Drops repeated clicks on the same view within 500 ms
  private static final void onClickAroundAdvice(InviteFriendsFragment fragment, View view, JoinPoint point,
      FilterAllRepeatAspect aspect, ProceedingJoinPoint proceedingPoint) {
    Log.e("AOP", "OnClickListener ");
    View clickedView = null;
    for (Object arg : proceedingPoint.getArgs()) {
      if (arg instanceof View) {
        clickedView = (View) arg;
        break;
      }
    }
    if (clickedView == null) {
      return;
    }
    // Only a tap that is not a repeat within 500 ms reaches onClickBody; both outcomes log a debug
    // line.
    if (!XClickUtil.isFastDoubleClick(clickedView, 500L)) {
      onClickBody(fragment, view, proceedingPoint);
      LogUtil.logDebug("AOP", "\u6b63\u5e38\u70b9\u51fb\u4e8b\u4ef6");
    } else {
      LogUtil.logDebug("AOP", "\u62e6\u622a\u4e86\u70b9\u51fb\u4e8b\u4ef6");
    }
  }

  private static final void onClickBody(InviteFriendsFragment fragment, View view, JoinPoint point) {
    switch (view.getId()) {
      case R.id.tv_invite://邀请好友
        if (LoginControl.isLogin()) {
          fragment.shareDialog = ShareDialog.newInstance(fragment.shareDetail, null);
          // Shown through the fragment manager this fragment belongs to, not its child manager.
          fragment.shareDialog.show(fragment.getFragmentManager(), "");
        } else {
          fragment.readyGo(LoginActivity.class);
        }
        break;
      case R.id.ib_back2:
        // Back leaves through closeSelfPage, which replaces the activity's finish call.
        fragment.closeSelfPage();
        break;
      case R.id.tv_look_award://查看奖励
        AppManager.openMyAward(null);
        break;
    }
  }

  /**
   * Stored first so a later invite tap gets the same detail that the layout shows.
   */
  private void updateShareDetail(ShareDetail shareDetail) {
    this.shareDetail = shareDetail;
    // 60 is the data-binding id of the share detail variable
    bindingView.setVariable(60, shareDetail);
  }
}
