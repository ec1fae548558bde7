/*
 * Click listener for an account row that does not act directly. It wraps its body in a closure and
 * passes it to FilterAllRepeatAspect.aroundClick. The body, postAccount, posts the row's
 * GameSubAccountBean to the default EventBus, so it runs only when the aspect invokes the closure.
 * The static join-point descriptor is built once at class load and reused for every click.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameSubAccountBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class AccountViewBinder$1 implements View.OnClickListener {

    /**
     * Shared by all instances; the static initializer sets it before any onClick can run.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final AccountViewBinder binder;
    final GameSubAccountBean bean;

    static {
        ajc$preClinit();
    }

    // 初始化onClick连接点的静态信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("AccountViewBinder.java", AccountViewBinder$1.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.AccountViewBinder$1", "android.view.View", "v", "", "void"), 38);
    }

    AccountViewBinder$1(AccountViewBinder accountViewBinder, GameSubAccountBean gameSubAccountBean) {
        this.binder = accountViewBinder;
        this.bean = gameSubAccountBean;
    }

    static final void postAccount(AccountViewBinder$1 listener, View v, JoinPoint joinPoint) {
        // Posts the bean object itself, so subscribers for GameSubAccountBean receive the row's
        // own instance.
        EventBus.getDefault().post(listener.bean);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            FilterAllRepeatAspect instance = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            instance.aroundClick(new AccountViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given throwable unchanged, checked or not; the return type only lets onClick
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
