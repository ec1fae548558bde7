/*
 * Handles a click on one home top tab by sending it through the around advice of
 * FilterAllRepeatAspect before any reporting or navigation happens. onClick packs the listener,
 * the clicked view and a newly made join point into a HomeTopTabClickListenerAjcClosure1 and
 * passes it to the aspect. Running that closure calls handleClick, which reports the click and
 * then asks the owning binder to open the tab's target. The static join-point description is built
 * once, when the class loads, before any click.
 */
package com.quasanex.game.home.functab;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeTopTabClickListener implements View.OnClickListener {
    /**
     * Set in the static initializer, so it already exists when any instance's onClick passes it to
     * makeJP.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final HomeTopTabViewBinder owner;
    final HomeTabBeanBinder binder;
    final HomeMaterielDataBean bean;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory eventFactory = new Factory("HomeTopTabViewBinder.java", HomeTopTabClickListener.class);
        joinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onClick", "com.quasanex.game.home.functab.HomeTopTabClickListener", "android.view.View", "view", "", "void"), 64);
    }
    HomeTopTabClickListener(HomeTopTabViewBinder owner,
                            HomeTabBeanBinder binder, HomeMaterielDataBean bean) {
        this.owner = owner;
        this.binder = binder;
        this.bean = bean;
    }
    /**
     * Sends the module click report first, then the tab event (id as text, module type, order
     * number and title), and only then navigates through owner.openTarget; the point argument is
     * not read.
     */
    static final void handleClick(HomeTopTabClickListener listener, View v, JoinPoint point) {
        HomeFunTags.reportModuleClick(listener.owner.context, listener.binder);
        HomeFunTags.reportAcEventSimple(listener.owner.context, "" + listener.bean.getId(),
                listener.binder.getType(), listener.bean.getOrderNum(), listener.bean.getTitle());
        listener.owner.openTarget(listener.bean);
    }
    // 点击经 FilterAllRepeatAspect 的环绕通知执行
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The order is fixed: the closure reads state[0] as the listener, state[1] as the view
            // and state[2] as the join point.
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new HomeTopTabClickListenerAjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    /**
     * Throws the caught Throwable unchanged, because the cast to T is unchecked. The
     * RuntimeException return type only exists so that the caller can write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
