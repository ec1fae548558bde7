/*
 * Click listener for the exchange result dialog's confirm button, holding the IConfirmListener
 * given at construction. A click builds a join point and wraps itself, the view and that join
 * point in an ExchangePtbResultDialog$1$AjcClosure1 handed to FilterAllRepeatAspect.aroundClick.
 * When the closure runs, onClick_aroundBody0 forwards the click to the listener.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.listener.IConfirmListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ExchangePtbResultDialog$1  implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Confirm callback captured from ExchangePtbResultDialog.show; may be null.
     */
    final IConfirmListener val$listener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ExchangePtbResultDialog.java", ExchangePtbResultDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.ExchangePtbResultDialog$1", "android.view.View",
                "v", "", "void"), 30);
    }

    ExchangePtbResultDialog$1(IConfirmListener iConfirmListener) {
        this.val$listener = iConfirmListener;
    }

    
    /**
     * Does not dismiss the dialog; it stays open unless the listener closes it, for example by
     * calling ExchangePtbResultDialog.dismiss.
     */
    static final void onClick_aroundBody0(ExchangePtbResultDialog$1 listener, View v, JoinPoint joinPoint) {
                // With a null listener the click does nothing.
                if(listener.val$listener != null){
                    listener.val$listener.onConfirm();
                }
            }

    
    // Routes the click through FilterAllRepeatAspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0,this,this,v);
                FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
                // The order must match the casts in the closure's run: listener, View, JoinPoint.
                Object[] args = new java.lang.Object[]{this, v, joinPoint};
                aspect.aroundClick(new ExchangePtbResultDialog$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
            }

    /**
     * Rethrows the Throwable unchanged; the erased cast lets checked exceptions pass undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
