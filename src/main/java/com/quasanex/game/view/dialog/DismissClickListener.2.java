package com.quasanex.game.view.dialog;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close button handler. The dialog is dismissed only if the aspect's aroundClick runs the closure.
 */
class DismissClickListener implements View.OnClickListener {
    final InstallApkTipsDialog dialog;

    DismissClickListener(InstallApkTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The order must stay listener, view, point, because DismissClickClosure.run reads
            // these by index.
            Object[] state = {this, view, point};
            aspect.aroundClick(new DismissClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Set once in the static initializer, so it is never null by the time onClick runs.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    private static void preClinit() {
        Factory factory = new Factory("InstallApkTipsDialog.java", DismissClickListener.class);
        // These strings only describe the join point handed to the aspect.
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.view.dialog.InstallApkTipsDialog$2", "android.view.View", "view", "", "void"), 105);
    }
    
    static final void onClickAroundBody(DismissClickListener click, View view, JoinPoint joinPoint) {
        click.dialog.dismiss();
    }

    /**
     * Rethrows any Throwable unchanged, including checked ones. The unchecked cast lets a checked
     * exception pass through onClick, which cannot declare it. The return type only lets callers
     * write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        preClinit();
    }
}
