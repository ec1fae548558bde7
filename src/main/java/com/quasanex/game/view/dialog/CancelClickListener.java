package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Cancel action: only dismisses the shared dialog and sends no event.
 */
final class CancelClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        initJoinPoints();
    }

    static final void onClickBody(CancelClickListener listener, View v, JoinPoint joinPoint) {
        AccountMoreHandlerDialog.dismiss();
    }

    /**
     * Set up once in the static block, before any onClick needs ajc$tjp_0.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AccountMoreHandlerDialog.java", com.quasanex.game.view.dialog.CancelClickListener.class);
        ajc$tjp_0 = factory.a("method-execution", factory.a("1", "onClick", "com.quasanex.game.view.dialog.AccountMoreHandlerDialog$3", "android.view.View", "v", "", "void"), 64);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click body runs through FilterAllRepeatAspect's around advice.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // Element order must match what CancelClickClosure.run reads.
            Object[] args = new Object[]{this, v, joinPoint};
            CancelClickClosure closure = new CancelClickClosure(args);
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Passes the Throwable on as is, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
