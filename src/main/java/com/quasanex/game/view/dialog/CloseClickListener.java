/*
 * Routes the close-icon click through FilterAllRepeatAspect. onClick builds a join point from the
 * static part prepared when the class loads. It packs itself, the view and that join point into a
 * CloseClickClosure and passes it to aroundClick, which decides whether onClickAroundBody runs.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close icon handler of NetworkSettingDialog {@code ()} and InitGiftDialog {@code (InitGiftDialog)}.
 * It dismisses its dialog only if the aspect's aroundClick runs the closure.
 */
final class CloseClickListener implements View.OnClickListener {

    /**
     * Null when built with the no-argument constructor, which makes the body fall back to the
     * static NetworkSettingDialog.dismiss().
     */
    final InitGiftDialog dialog;

    CloseClickListener() {
        this.dialog = null;
    }

    CloseClickListener (InitGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new CloseClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw never runs; it only gives onClick an ending
            // while checked throwables from aroundClick pass out unwrapped.
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart clickPoint = null;
    private static void preClinit() {
        Factory factory = new Factory("NetworkSettingDialog.java", CloseClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.CloseClickListener", "android.view.View", "v", "", "void"), 70);
    }
    
    static final void onClickAroundBody(CloseClickListener click, View v, JoinPoint joinPoint) {
        if (click.dialog != null) {
            click.dialog.dismiss();
        } else {
            NetworkSettingDialog.dismiss();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // Static initializers run in text order, so this runs after the clickPoint field's null
        // initializer and the prepared value is kept.
        preClinit();
    }
}
