/*
 * Handles the confirm button of the network settings dialog. onClick wraps the click in a join
 * point and a ConfirmClickClosure and passes it to FilterAllRepeatAspect.aroundClick. Only if the
 * aspect runs the closure does onClickAroundBody close the static dialog and open the wireless
 * settings screen.
 */
package com.quasanex.game.view.dialog;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new ConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw never runs; it only gives onClick an ending,
            // and checked throwables pass out unwrapped.
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart clickPoint = null;
    private static void preClinit() {
        Factory factory = new Factory("NetworkSettingDialog.java", ConfirmClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.ConfirmClickListener", "android.view.View", "v", "", "void"), 82);
    }
    
    static final void onClickAroundBody(ConfirmClickListener click, View v, JoinPoint joinPoint) {
        // The dialog is dismissed before NetworkUtils.openWirelessSettings() runs, so it is already gone when that is
        // called.
        NetworkSettingDialog.dismiss();
        NetworkUtils.openWirelessSettings();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    static {
        // Sets clickPoint after its null initializer has run, so onClick builds its join point
        // from a prepared static part.
        preClinit();
    }
}
