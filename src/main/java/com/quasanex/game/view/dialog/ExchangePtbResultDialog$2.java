/*
 * Click listener for the exchange result dialog's close icon. A click builds a join point and
 * wraps itself, the view and that join point in an ExchangePtbResultDialog$2$AjcClosure1 handed to
 * FilterAllRepeatAspect.aroundClick. When the closure runs, onClick_aroundBody0 dismisses the held
 * dialog and clears its static field.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ExchangePtbResultDialog$2  implements View.OnClickListener {
    /**
     * Static description of onClick's execution, built once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ExchangePtbResultDialog.java", ExchangePtbResultDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.ExchangePtbResultDialog$2", "android.view.View",
                "v", "", "void"), 39);
    }

    
    static final void onClick_aroundBody0(ExchangePtbResultDialog$2 listener, View v, JoinPoint joinPoint) {
                ExchangePtbResultDialog.dismiss();
            }

    
    // Routes the click through FilterAllRepeatAspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0,this,this,v);
                FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
                // The order must match the casts in ExchangePtbResultDialog$2$AjcClosure1.run.
                Object[] args = new java.lang.Object[]{this, v, joinPoint};
                aspect.aroundClick(new ExchangePtbResultDialog$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
            }

    /**
     * Rethrows the Throwable unchanged; the erased cast lets checked exceptions escape undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
