/*
 * Click listener for the "more" area of a special topic title. It opens SpecialGameListActivity
 * for that topic, passing the topic's name and id in a Bundle. Each click goes to
 * FilterAllRepeatAspect as a runtime join point wrapped in a closure, and openSpecialGameList runs
 * only if the aspect proceeds. The static join point description is built once, when the class
 * loads.
 */
package com.quasanex.game.binder;

import android.os.Bundle;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.SpecialTitleBean;
import com.quasanex.game.ui.game.SpecialGameListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpecailTitleViewBinder$1 implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by all instances; each onClick builds its
     * runtime join point from it.
     */
    private static JoinPoint.StaticPart onClickPart;

    static {
        SpecailTitleViewBinder$1.initJoinPoints();
    }

    final SpecailTitleViewBinder binder;

    final BaseViewHolder holder;

    /**
     * The topic as it was at bind time; its name and id are read when the click goes through.
     */
    final SpecialTitleBean bean;

    /**
     * Unlike the server row listeners, this constructor takes the bean before the holder, so
     * callers must pass the arguments in that order.
     */
    SpecailTitleViewBinder$1(SpecailTitleViewBinder binder, SpecialTitleBean bean, BaseViewHolder baseViewHolder) {
        this.binder = binder;
        this.bean = bean;
        this.holder = baseViewHolder;
    }

    // Describes the onClick execution join point handed to the click filtering aspect
    private static void initJoinPoints() {
        Factory Factory = new Factory("SpecailTitleViewBinder.java", SpecailTitleViewBinder$1.class);
        SpecailTitleViewBinder$1.onClickPart = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.SpecailTitleViewBinder$1", "android.view.View", "v", "", "void"), 35);
    }

    static final void openSpecialGameList(SpecailTitleViewBinder$1 outerClass, View view, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // The receiving screen finds the title and id only under these exact keys, "TITLE" and
        // "ID".
        bundle.putString("TITLE", outerClass.bean.getTopic_name());
        bundle.putString("ID", outerClass.bean.getTopic_id());
        AppManager.readyGo(outerClass.holder.getContext2(), SpecialGameListActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        try {
            // The listener is passed as both this and target, and the clicked view is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] state = {this, view, joinPoint};
            // openSpecialGameList is reached only through the closure, and only when the aspect
            // lets the call proceed.
            aspect.aroundJoinPoint(new SpecailTitleViewBinder$1$ClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything thrown is passed on as it is, with no wrapping, even when it is a checked
            // exception.
            throw rethrow(thrown);
        }
    }

    // Passes a checked throwable from the aspect on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
