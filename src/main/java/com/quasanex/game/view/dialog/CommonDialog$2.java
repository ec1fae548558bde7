/*
 * Click listener for the common dialog's cancel button, holding the cancel callback given at
 * construction. A click builds a join point and wraps itself, the view and that join point in a
 * CommonDialog$2$AjcClosure1 handed to FilterAllRepeatAspect.aroundClick. When the closure runs,
 * onClick_aroundBody0 dismisses the shared dialog and then calls the callback.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class CommonDialog$2  implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Cancel callback captured from CommonDialog.show; may be null.
     */
    final CommonDialog.OnClickDialogListener val$cancelListener;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommonDialog.java", CommonDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.CommonDialog$2", "android.view.View", "v", "",
                "void"), 84);
    }

    CommonDialog$2(CommonDialog.OnClickDialogListener onClickDialogListener) {
        this.val$cancelListener = onClickDialogListener;
    }

    
    /**
     * Dismisses first, so CommonDialog's static dialog is already cleared when ok() runs; a show
     * call from the callback starts from an empty field.
     */
    static final void onClick_aroundBody0(CommonDialog$2 listener, View v, JoinPoint joinPoint) {
                CommonDialog.dismiss();

                // A null callback means the click only closes the dialog.
                if(listener.val$cancelListener != null){
                    listener.val$cancelListener.ok();
                }
            }

    
    // Routes the click through FilterAllRepeatAspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0,this,this,v);
                FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
                // The array order must match the closure's casts: listener, View, JoinPoint.
                Object[] args = new java.lang.Object[]{this, v, joinPoint};
                aspect.aroundClick(new CommonDialog$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
            }

    /**
     * Rethrows the Throwable as is; the erased cast lets checked exceptions pass undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
