/*
 * Default click listener that closes a dialog, with each click first passed to
 * FilterAllRepeatAspect.aroundClick. onClick packs itself, the view and a fresh join point into
 * DialogFactory$3$AjcClosure1, and the dialog is dismissed in dismissDialog when the advice
 * proceeds that closure.
 */
package com.quasanex.game.util.dialog;

import android.app.Dialog;
import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DialogFactory$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;

    // Prepares the static part of the onClick join point.
    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("DialogFactory.java", DialogFactory$3.class);
        // Describes the execution of onClick(View); it is built once in the static initializer and
        // shared by the join point of every click.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.util.dialog.DialogFactory$3", "android.view.View", "view", "", "void"), 163);
    }

    final Dialog dialog;

    DialogFactory$3(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint join = Factory.makeJP(joinPoint, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The state array order here must match the casts in the closure's run method.
            ProceedingJoinPoint linkClosureAndJoinPoint =
                new DialogFactory$3$AjcClosure1(new Object[]{this, view, join}).linkClosureAndJoinPoint(69648);
            aspect.aroundClick(linkClosureAndJoinPoint);
        } catch (Throwable th) {
            // Any throwable from the advice, checked or not, propagates unchanged, because
            // rethrow$ throws it through an unchecked generic cast.
            throw rethrow$(th);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable cause) throws T {
        throw (T) cause;
    }

    static final void dismissDialog(DialogFactory$3 _this, View view, JoinPoint joinPoint) {
        // Closes the dialog captured when the listener was created.
        _this.dialog.dismiss();
    }
}
