/*
 * Click listener for the common dialog's close icon. onClick does not run the body itself. It
 * packs itself, the view and a fresh join point into a CommonDialog$1$AjcClosure1 and passes it to
 * FilterAllRepeatAspect.aroundClick. The body in onClick_aroundBody0 runs only when that closure
 * is run, and it dismisses the dialog CommonDialog currently holds.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommonDialog$1  implements View.OnClickListener {
    /**
     * Static description of onClick's execution, built once when the class loads and reused for
     * every join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommonDialog.java", CommonDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.CommonDialog$1", "android.view.View", "v", "",
                "void"), 58);
    }

    
    /**
     * Closes whatever dialog CommonDialog currently holds; the view and join point are not used.
     */
    static final void onClick_aroundBody0(CommonDialog$1 listener, View v, JoinPoint joinPoint) {
                CommonDialog.dismiss();

            }

    
    // Routes the click through FilterAllRepeatAspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0,this,this,v);
                FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
                // The order must match the closure's casts: state[0] listener, state[1] View,
                // state[2] JoinPoint.
                Object[] args = new java.lang.Object[]{this, v, joinPoint};
                aspect.aroundClick(new CommonDialog$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
            }

    /**
     * Rethrows the Throwable unchanged. The cast to T is erased, so checked exceptions from the
     * aspect escape without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
