/*
 * Click listener for one MineItemBean row that sends each click through FilterAllRepeatAspect
 * before acting. The static initializer builds the join point's static part once for the class.
 * onClick then wraps itself, the clicked view and a fresh join point in an AroundClosure and
 * passes it to aroundClick. handleClick does the real work and runs only if the aspect proceeds
 * through that closure; it picks a destination from the bean's type.
 */
package com.quasanex.game.binder;

import android.content.Context;
import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.MineItemBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.game.InviteRewardListActivity;
import com.quasanex.game.ui.mine.AccountManagerActivity;
import com.quasanex.game.ui.mine.MyScoreActivity;
import com.quasanex.game.ui.mine.ServiceActivity;
import com.quasanex.game.ui.mine.SettingActivity;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineViewBinder$1 implements View.OnClickListener {
   /**
    * Shared by every instance and set by initJoinPoints during class initialization, so it is
    * ready before the first onClick.
    */
   private static JoinPoint.StaticPart staticPart;
   final MineViewBinder binder;
   final MineItemBean bean;
   /**
    * Context taken from the holder at bind time; most branches below start activities with it.
    */
   final Context context;

   static {
      initJoinPoints();
   }

   MineViewBinder$1(MineViewBinder binder, MineItemBean bean, Context context) {
      this.binder = binder;
      this.bean = bean;
      this.context = context;
   }

   static final void handleClick(MineViewBinder$1 listener, View view, JoinPoint joinPoint) {
      // Types 0 through 6 each map to one action, and any other type is ignored. For example, type
      // 5 opens SettingActivity with the captured context.
      switch(listener.bean.type) {
      case 0:
         AppManager.openDownloadManager(null);
         break;
      case 1:
         RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=invite", "");
         ZKYSdkHelper.trackBlockClick(listener.context, "", new AcParam("yqhy1", 0, null));
         break;
      case 2:
         // Only this branch takes its context from the clicked view instead of the captured one.
         AppManager.startActivityByClass(view.getContext(), InviteRewardListActivity.class);
         break;
      case 3:
         AppManager.startActivityByClass(listener.context, ServiceActivity.class);
         break;
      case 4:
         AppManager.startActivityByClass(listener.context, AccountManagerActivity.class);
         break;
      case 5:
         AppManager.startActivityByClass(listener.context, SettingActivity.class);
         break;
      case 6:
         AppManager.startActivityByClass(listener.context, MyScoreActivity.class);
         break;
      default:
         break;
      }

   }

   private static void initJoinPoints() {
      Factory factory = new Factory("MineViewBinder.java", MineViewBinder$1.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.MineViewBinder$1", "android.view.View", "v", "", "void"), 45);
   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
         FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
         // The order matters, because the closure's run reads state[0], state[1] and state[2] as
         // the listener, the view and the join point.
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundClick(new MineViewBinder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
