/*
 * Click listener for a gift row's action button. As with the row listener, onClick wraps itself,
 * the view and a join point in a closure for FilterAllRepeatAspect.aroundClick, and handleClick
 * runs only if the aspect proceeds. Gifts whose get_way is "1" show their code in GetTipDialog.
 * Every other gift is claimed through the binder's access$9700 bridge.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.view.dialog.GetTipDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyGiftViewBinder$2 implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart;
   final MyGiftViewBinder binder;
   final GiftBean bean;
   final BaseViewHolder holder;

   static {
      // Sets staticPart before any onClick can run.
      initJoinPoints();
   }

   MyGiftViewBinder$2(MyGiftViewBinder binder, GiftBean bean, BaseViewHolder holder) {
      this.binder = binder;
      this.bean = bean;
      this.holder = holder;
   }

   static final void handleClick(MyGiftViewBinder$2 listener, View view, JoinPoint joinPoint) {
      // Writing "1".equals keeps a null get_way from throwing; a null value falls through to the
      // claim branch.
      if ("1".equals(listener.bean.getGet_way())) {
         GetTipDialog.show(listener.holder.getContext(), listener.bean.getGift_code());
      } else {
         // This reaches the binder's private claimGift, which checks login before notifying the
         // listener.
         MyGiftViewBinder.access$9700(listener.binder, listener.holder.getContext(), listener.bean.getGift_id());
      }

   }

   private static void initJoinPoints() {
      Factory factory = new Factory("MyGiftViewBinder.java", MyGiftViewBinder$2.class);
      staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.MyGiftViewBinder$2", "android.view.View", "v", "", "void"), 73);
   }

   @Override
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
         FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspect.aroundClick(new MyGiftViewBinder$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
