/*
 * Click listener for a game tile that opens that game's details by its game id. onClick creates a
 * join point from the static part prepared at class initialization. It wraps itself, the view and
 * the join point in a closure and hands it to FilterAllRepeatAspect.aroundClick, and handleClick
 * runs only if the aspect proceeds.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewServerHorizonViewBinder$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart;
   final NewServerHorizonViewBinder binder;
   final GameBean bean;
   final BaseViewHolder holder;

   static {
      initJoinPoints();
   }

   /**
    * Arguments come in the order binder, holder, bean, unlike the binder, bean, holder order of
    * the gift listeners.
    */
   NewServerHorizonViewBinder$1(NewServerHorizonViewBinder binder, BaseViewHolder holder, GameBean bean) {
      this.binder = binder;
      this.holder = holder;
      this.bean = bean;
   }

   static final void handleClick(NewServerHorizonViewBinder$1 listener, View view, JoinPoint joinPoint) {
            // The context is read from the holder at click time rather than captured at bind time.
            AppManager.openGameDetailsById(listener.holder.getContext(),listener.bean.getGameid());
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("NewServerHorizonViewBinder.java", NewServerHorizonViewBinder$1.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.NewServerHorizonViewBinder$1", "android.view.View", "v", "", "void"), 64);
   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
         FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundClick(new NewServerHorizonViewBinder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
