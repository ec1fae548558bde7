/*
 * Click listener that BaseItemViewBinder sets on the title bar's more text. Each click is wrapped
 * in a join point and a closure and handed to FilterAllRepeatAspect's around advice. runOnClick,
 * which tracks the module click and then opens the item's target page, runs only when that advice
 * proceeds the closure.
 */
package com.quasanex.game.base.viewbinder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.ui.game.details.DetailsFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BaseItemViewBinder$1 implements View.OnClickListener{
    final BaseItemBeanBinder binder;
    /**
     * Text of the more view, read at bind time. With item title "Hot" and title "View all", the
     * tracked label is "Hot: View all".
     */
    final String title;
    final BaseItemViewBinder outer;
    BaseItemViewBinder$1(BaseItemViewBinder outer, BaseItemBeanBinder item, String title) {
        this.outer=outer;
        this.binder=item;
        this.title=title;
    }

    private static final  JoinPoint.StaticPart staticPart;
    static {
        Factory factory = new Factory("BaseItemViewBinder.java",BaseItemViewBinder$1.class);
        staticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.quasanex.game.base.viewbinder.BaseItemViewBinder$1", "android.view.View", "view", "", "void"), 105);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑经 FilterAllRepeatAspect 的环绕通知执行
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.aroundFilterRepeat(new BaseItemViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked exceptions included, is rethrown unchanged
            // through the unchecked cast in sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Tracking comes before navigation. Both use the outer binder's context and module as they
     * stand after its latest bind.
     */
    static final void runOnClick(BaseItemViewBinder$1 listener, View argView, JoinPoint joinPoint) {
        // 模块点击统计
        DetailsFunTags.trackModuleClickWithSource(listener.outer.mContext,listener.outer.mBaseModuleBean,listener.binder.getGameName(),listener.binder.getItemTitle() + ": " + listener.title);

        listener.outer.moreJumpTargetPage(listener.binder);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
