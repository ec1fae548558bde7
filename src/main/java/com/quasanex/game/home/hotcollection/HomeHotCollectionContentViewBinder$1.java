/*
 * Click listener for the featured game icon in a hot-collection content row. It holds the binder,
 * holder and game bean captured at bind time. onClick builds an AspectJ join point and a closure
 * and hands them to FilterAllRepeatAspect.aroundClick, which may run handleClick through the
 * closure. handleClick reports a statistics event for the game and then opens its detail page
 * using its classify value.
 */
package com.quasanex.game.home.hotcollection;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.GameDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeHotCollectionContentViewBinder$1
        implements View.OnClickListener {
    /**
     * Static description of the onClick execution, built once when the class loads and reused for
     * every click's join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;
    final HomeHotCollectionContentViewBinder binder;
    final BaseViewHolder holder;
    final GameDataBean bean;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HomeHotCollectionContentViewBinder.java",
                HomeHotCollectionContentViewBinder$1.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotcollection.HomeHotCollectionContentViewBinder$1",
                        "android.view.View", "view", "", "void"), 66);
    }

    HomeHotCollectionContentViewBinder$1(HomeHotCollectionContentViewBinder paramHomeHotCollectionContentViewBinder, BaseViewHolder paramBaseViewHolder, GameDataBean paramGameDataBean) {
        this.binder = paramHomeHotCollectionContentViewBinder;
        this.holder = paramBaseViewHolder;
        this.bean = paramGameDataBean;
    }

    /**
     * The click body, reached only through the closure's run; it is static, so the listener and
     * its captured holder and bean come in as a parameter.
     */
    static final void handleClick(HomeHotCollectionContentViewBinder$1 listener, View view, JoinPoint joinPoint) {
        //add statistics
        HomeFunTags.reportAcEventWithTag(listener.holder.getContext(),
                ""+listener.bean.getUc_id(), listener.bean.getTag(),
                listener.bean.getPosition(), listener.bean.getGamename(), listener.bean.getSlotId());
        // Navigation runs after the report, so the event is already sent if opening the page
        // throws.
        AppManager.openGameDetailsWithClassify(listener.holder.getContext(), listener.bean.getGameid(), listener.bean.getClassify());
    }

    @Override
    public void onClick(View paramView) {
        try {
            // the click body runs through FilterAllRepeatAspect
            JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this, paramView);
            FilterAllRepeatAspect localFilterAllRepeatAspect = FilterAllRepeatAspect.getInstance();
            // The closure reads these three slots by index, so their order is fixed: listener,
            // clicked view, join point.
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = this;
            arrayOfObject[1] = paramView;
            arrayOfObject[2] = localJoinPoint;
            // Links the closure to the join point so the aspect can proceed into handleClick.
            ProceedingJoinPoint localProceedingJoinPoint = new HomeHotCollectionContentViewBinder$1$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648);
            // Under around advice, if the aspect does not proceed, handleClick is skipped and the
            // click has no effect.
            localFilterAllRepeatAspect.aroundClick(localProceedingJoinPoint);
        } catch (Throwable throwable) {
            // Any throwable from the aspect or handleClick, checked or not, leaves onClick
            // unchanged instead of wrapped, even though onClick cannot declare checked exceptions.
            throw rethrowUnchecked(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The RuntimeException return type only lets callers write throw rethrowUnchecked(...);
        // the method never returns normally.
        throw (T) thrown;
    }
}
