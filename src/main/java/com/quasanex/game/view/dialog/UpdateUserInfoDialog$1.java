/*
 * Click listener for the cancel button wired in UpdateUserInfoDialog.show. onClick builds a join
 * point and a closure over this listener and the view, then passes them to
 * FilterAllRepeatAspect.aroundClick. The body dismisses the shared static dialog and is reached
 * only through that closure.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class  UpdateUserInfoDialog$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UpdateUserInfoDialog.java", UpdateUserInfoDialog$1.class);
        // Built once when the class initialises; each click reuses it to make its join point.
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.UpdateUserInfoDialog$1", "android.view.View", "v", "", "void"), 59);
    }

    static final void onClick_aroundBody0(final UpdateUserInfoDialog$1 updateUserInfoDialog$1,View v, JoinPoint jp) {
        // Ignores both arguments and closes whatever dialog UpdateUserInfoDialog currently holds,
        // or does nothing if it holds none.
        UpdateUserInfoDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickPoint, this, this, v);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            Object[] state = new Object[]{this, v, makeJP};
            aspectOf.aroundClick(new UpdateUserInfoDialog$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
