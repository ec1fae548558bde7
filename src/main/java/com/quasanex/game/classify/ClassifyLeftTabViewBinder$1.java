/*
 * Click listener for one left-side classify tab, with the click routed through
 * FilterAllRepeatAspect. onClick builds a join point and a closure that holds the listener, the
 * view and the join point, then hands the closure to the aspect's aroundClick. When the closure
 * runs, it calls handleClick, which notifies the binder's tabListener and reports the click. Each
 * listener keeps the binder, holder and classify it was created for.
 */
package com.quasanex.game.classify;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameClassify;
import com.quasanex.game.databinding.ItemTabClassifyBinding;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClassifyLeftTabViewBinder$1 implements View.OnClickListener {
    /**
     * Static description of onClick that is reused to build every join point; it is set once by
     * the static initializer.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameClassify classify;
    final BaseViewHolder holder;
    final ClassifyLeftTabViewBinder binder;

    static {
        initJoinPoints();
    }

    // 为 onClick 的切面织入准备静态连接点
    private static void initJoinPoints() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("ClassifyLeftTabViewBinder.java", ClassifyLeftTabViewBinder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.classify.ClassifyLeftTabViewBinder$1", "android.view.View",
                "view", "", "void"), 57);
    }

    ClassifyLeftTabViewBinder$1(ClassifyLeftTabViewBinder binder, BaseViewHolder holder, GameClassify classify) {
        this.binder = binder;
        this.holder = holder;
        this.classify = classify;
    }

    /**
     * Real click body. It notifies tabListener with the row's tab name view, but only when a
     * listener is set. It then always reports a click on the classify menu module, using the type
     * id as the block id and the type name as the content.
     */
    static final void handleClick(ClassifyLeftTabViewBinder$1 listener, View view, JoinPoint joinPoint) {
        if (listener.binder.tabListener != null) {
            listener.binder.tabListener.onTabSelected(((ItemTabClassifyBinding) listener.holder.getBinding()).tabNameView, listener.classify);
        }

        ClassifyFunTags.trackModuleEvent(listener.holder.getContext2(), ClassifyModuleCfg.classifyMenuModule(), Integer.toString(listener.classify.getType_id()), listener.classify.getType_name());
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] state = new Object[]{this, view, joinPoint};
            // handleClick is not called directly here; it runs only when this closure's run is
            // invoked.
            aspect.aroundClick((new ClassifyLeftTabViewBinder$1$AjcClosure1(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable, checked ones included, without wrapping, by way of the
            // generic cast in sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape undeclared; the RuntimeException
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
