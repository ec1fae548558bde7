/*
 * Click listener for the floating ad button. Each click goes through FilterAllRepeatAspect's
 * around advice, which receives a closure wrapping handleClick. handleClick then reports module
 * analytics and passes the ad bean to the target listener. The static join-point descriptor is
 * built once in the class initializer, before any onClick, and every join point made in onClick
 * refers to it.
 */
package com.quasanex.game.floating;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.AdFloatingDataBean;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.ModuleCfg;
import com.quasanex.game.home.bean.BaseModuleBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FloatingPresenter$1 implements View.OnClickListener {

    /**
     * Ad data, optional callback and owning presenter are captured at creation; handleClick reads
     * all three through the listener instance it is given.
     */
    final AdFloatingDataBean bean;
    final FloatingPresenter.IFloatingDataTargetListener listener;
    final FloatingPresenter presenter;

    FloatingPresenter$1(FloatingPresenter presenter,
                              AdFloatingDataBean floatingAdData,
                              FloatingPresenter.IFloatingDataTargetListener targetListener)
    {
        this.presenter = presenter;
        bean = floatingAdData;
        listener = targetListener;
    }

    // The click body runs through FilterAllRepeatAspect's around advice
    @Override
    public void onClick(View v){
        try {
            // Builds the join point for this execution from the static part, with this as both the
            // executing object and target, and v as the single argument.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The order must match what the closure's run unpacks: index 0 is the listener, 1 the
            // view, 2 the join point.
            Object[] closureState = {this, v, joinPoint};
            aspect.aroundClick(new FloatingPresenter$1$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    /**
     * Describes onClick (one View parameter named v, returning void) for the join point; the
     * static block below runs it at class load so joinPointStaticPart is set before any click.
     */
    private static void initFactory() {
        Factory factory = new Factory(
                "FloatingPresenter.java",
                FloatingPresenter$1.class
        );
        joinPointStaticPart = factory
                .makeSJP(
                        "method-execution",
                        factory
                                .makeMethodSig(
                                        "1",
                                        "onClick",
                                        "com.quasanex.game.floating.FloatingPresenter$1",
                                        "android.view.View",
                                        "v",
                                        "",
                                        "void"
                                ),
                        272
                );
    }

    static {
        initFactory();
    }


    /**
     * Analytics are reported only when a module of type "2009" is configured, but the target
     * listener is still called, with index 0, even when no module is found.
     */
    static final void handleClick(FloatingPresenter$1 clickListener, View view, JoinPoint jp) {
        BaseModuleBean moduleBean = ModuleCfg.findModuleByType("2009");

        if(moduleBean!=null) {
            HomeFunTags.reportModuleClick(clickListener.presenter.context, moduleBean);
            HomeFunTags.reportAcEventSimple(clickListener.presenter.context,
                    clickListener.bean.getTargetId()+"", moduleBean.getType(), moduleBean.getId(), clickListener.bean.getActivityMethod());
        }

        if(clickListener.listener != null) {
            clickListener.listener.onTargetSelected(0, clickListener.bean);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
