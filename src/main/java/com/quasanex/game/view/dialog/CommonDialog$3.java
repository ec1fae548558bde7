/*
 * Click listener for the common dialog's confirm button, holding the confirm callback from
 * construction. A click builds a join point and wraps itself, the view and that join point in a
 * CommonDialog$3$AjcClosure1 passed to FilterAllRepeatAspect.aroundClick. When the closure runs,
 * onClick_aroundBody0 dismisses the shared dialog and then notifies the callback.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommonDialog$3  implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Confirm callback captured from CommonDialog.show; may be null.
     */
    final CommonDialog.OnClickDialogListener val$confirmListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommonDialog.java", CommonDialog$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.CommonDialog$3", "android.view.View", "v", "",
                "void"), 94);
    }

    CommonDialog$3(CommonDialog.OnClickDialogListener onClickDialogListener) {
        this.val$confirmListener = onClickDialogListener;
    }

    
    /**
     * The dialog is dismissed before ok() runs, so the callback sees CommonDialog with no dialog
     * held and can open a new one.
     */
    static final void onClick_aroundBody0(CommonDialog$3 listener, View v, JoinPoint joinPoint) {
                CommonDialog.dismiss();

                // With no callback, confirm only closes the dialog.
                if(listener.val$confirmListener != null){
                    listener.val$confirmListener.ok();
                }
            }

    
    // Routes the click through FilterAllRepeatAspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0,this,this,v);
                FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
                // The order must match the casts in CommonDialog$3$AjcClosure1.run.
                Object[] args = new java.lang.Object[]{this, v, joinPoint};
                aspect.aroundClick(new CommonDialog$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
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
