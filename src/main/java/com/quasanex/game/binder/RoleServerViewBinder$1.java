/*
 * Handles a click on a server row by posting that row's RoleServerBean on the default EventBus.
 * onClick builds a join point from the static part made at class load, packs listener, view and
 * join point into RoleServerViewBinder$1$AjcClosure1, and passes it to
 * FilterAllRepeatAspect.aroundClick; the post happens only if that advice proceeds into the
 * closure. Throwables from the advice are rethrown unchanged via sneakyThrow.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.RoleServerBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class RoleServerViewBinder$1 implements View.OnClickListener {
    final RoleServerViewBinder this$0;
    /**
     * The bean captured when the row was bound; it is what gets posted.
     */
    final RoleServerBean val$roleServerBean;

    RoleServerViewBinder$1(RoleServerViewBinder binder, RoleServerBean roleServerBean) {
        this.this$0 = binder;
        this.val$roleServerBean = roleServerBean;
    }

    /**
     * Describes the execution of onClick; built once in the static initializer and shared by all
     * clicks.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initFactory();
    }

    private static void initFactory() {
        Factory factory = new Factory("RoleServerViewBinder.java", RoleServerViewBinder$1.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.RoleServerViewBinder$1", "android.view.View", "v", "", "void"), 38);
    }

    // The click is routed through FilterAllRepeatAspect, which runs postSelectedServer via the closure
    @Override
    public void onClick(View view) {
        try {
            FilterAllRepeatAspect.aspectOf().aroundClick(new RoleServerViewBinder$1$AjcClosure1(new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * view and joinPoint are accepted for the closure's call but not read.
     */
    static final void postSelectedServer(RoleServerViewBinder$1 clickListener, View view, JoinPoint joinPoint) {
        // The whole bean goes to EventBus.getDefault().post, not just the name shown in the row.
        EventBus.getDefault().post(clickListener.val$roleServerBean);
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
