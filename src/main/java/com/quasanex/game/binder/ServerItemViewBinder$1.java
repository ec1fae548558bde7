/*
 * Click listener for a whole server list row that opens the game details screen for the row's app
 * id. Each click first goes through FilterAllRepeatAspect. onClick packs itself, the view and a
 * runtime join point into a closure and hands it to the aspect. The game opens only if the aspect
 * proceeds, which makes the closure call launchGame. The static join point description is built
 * once, when the class loads.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.ServerBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServerItemViewBinder$1 implements View.OnClickListener {
    /**
     * Set once by the static initializer and read on every click, so it is filled in before any
     * onClick can run.
     */
    private static JoinPoint.StaticPart onClickPart;

    static {
        ServerItemViewBinder$1.initJoinPoints();
    }

    final ServerItemViewBinder binder;

    final BaseViewHolder holder;

    /**
     * The row's data as it was at bind time; the app id used at click time comes from this bean.
     */
    final ServerBean.ListBean listBean;

    ServerItemViewBinder$1(ServerItemViewBinder binder, BaseViewHolder holder, ServerBean.ListBean listBean) {
        this.binder = binder;
        this.holder = holder;
        this.listBean = listBean;
    }

    // Describes the onClick execution join point handed to the click filtering aspect
    private static void initJoinPoints() {
        Factory Factory = new Factory("ServerItemViewBinder.java", ServerItemViewBinder$1.class);
        ServerItemViewBinder$1.onClickPart = Factory.makeSJP("method-execution", Factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.ServerItemViewBinder$1", "android.view.View", "v", "", "void"), 73);
    }

    static final void launchGame(ServerItemViewBinder$1 outerClass , View v, JoinPoint joinPoint) {
        // String concatenation turns the app id into text, so an id of 42 is passed as "42".
        AppManager.openGameDetailsById(outerClass.holder.getContext2(),""+outerClass.listBean.getApp_id());
    }

    @Override
    public void onClick(View v) {
        try {
            // The listener is both the this and the target object of the join point, and the
            // clicked view is its only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] state = {this, v, joinPoint};
            // Whether launchGame runs is up to the aspect: it runs only when the aspect proceeds
            // on the linked closure.
            aspect.aroundJoinPoint(new ServerItemViewBinder$1$ClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Anything the aspect throws, checked or not, leaves onClick as it is, without being
            // wrapped.
            throw rethrow(thrown);
        }
    }

    // Passes a checked throwable from the aspect on without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
