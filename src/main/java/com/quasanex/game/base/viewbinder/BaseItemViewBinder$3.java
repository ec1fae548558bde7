/*
 * Click listener for the whole bottom more bar. Each click goes through FilterAllRepeatAspect's
 * around advice as a join point plus a closure. When the advice proceeds, runOnClick tracks the
 * click, labelled with the item title plus a fixed suffix, and then opens the item's target page.
 */
package com.quasanex.game.base.viewbinder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.ui.game.details.DetailsFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BaseItemViewBinder$3 implements View.OnClickListener{
    final BaseItemBeanBinder binder;
    final BaseItemViewBinder outer;
    /**
     * Unlike the two title-bar listeners, this one captures no view text, because the label suffix
     * is fixed.
     */
    BaseItemViewBinder$3(BaseItemViewBinder outer, BaseItemBeanBinder item) {
        this.outer=outer;
        this.binder=item;
    }

    private static final  org.aspectj.lang.JoinPoint.StaticPart staticPart;
    static {
        Factory factory = new Factory("BaseItemViewBinder.java",BaseItemViewBinder$3.class);
        staticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.quasanex.game.base.viewbinder.BaseItemViewBinder$3", "android.view.View", "view", "", "void"), 128);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑经 FilterAllRepeatAspect 的环绕通知执行
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundFilterRepeat(new BaseItemViewBinder$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Exceptions from the advice, checked or not, escape unchanged through sneakyThrow's
            // unchecked cast.
            throw sneakyThrow(throwable);
        }
    }

    static final void runOnClick(BaseItemViewBinder$3 listener, View argView, JoinPoint thisJoinPoint) {
        // With item title "Hot", the tracked label is "Hot: 更多".
        DetailsFunTags.trackModuleClickWithSource(listener.outer.mContext, listener.outer.mBaseModuleBean, listener.binder.getGameName(), listener.binder.getItemTitle() + ": 更多");
        listener.outer.moreJumpTargetPage(listener.binder);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
