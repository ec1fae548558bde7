/*
 * Row click listener for a gift item that opens GiftDetailsActivity for that gift. onClick builds
 * a join point from the static part set in the static initializer. It packs itself, the view and
 * the join point into a closure and hands it to FilterAllRepeatAspect.aroundClick, and handleClick
 * runs only if the aspect proceeds.
 */
package com.quasanex.game.binder;

import android.os.Bundle;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.ui.mine.GiftDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyGiftViewBinder$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart;
   final MyGiftViewBinder binder;
   final GiftBean bean;
   /**
    * The holder is kept so that the context is read from it at click time.
    */
   final BaseViewHolder holder;

   MyGiftViewBinder$1(MyGiftViewBinder binder, GiftBean bean, BaseViewHolder holder) {
      this.binder = binder;
      this.bean = bean;
      this.holder = holder;
   }

   static final void handleClick(MyGiftViewBinder$1 listener, View view, JoinPoint joinPoint) {
      Bundle bundle = new Bundle();
      // The long id is stored as a string extra under gift_id; for example, 1024 becomes "1024".
      bundle.putString("gift_id", listener.bean.getGift_id() + "");
      AppManager.readyGo(listener.holder.getContext(), GiftDetailsActivity.class, bundle);
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("MyGiftViewBinder.java", MyGiftViewBinder$1.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.MyGiftViewBinder$1", "android.view.View", "v", "", "void"), 62);
   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
         FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundClick(new MyGiftViewBinder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      // This runs at class initialization, before any instance exists, even though it sits after
      // the methods.
      initJoinPoints();
   }
}
