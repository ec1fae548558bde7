/*
 * Close-button listener for the success dialog. Each click is wrapped in a closure and passed to
 * FilterAllRepeatAspect.aroundClick like the other listeners, and onClickBody holds the action.
 */
package com.quasanex.game.floating;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.util.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewUserFloatingView$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final NewUserFloatingView this$0;

    NewUserFloatingView$3(NewUserFloatingView this$0) {
        this.this$0 = this$0;
    }

    /**
     * setAutoGetWelfare runs before the dialog closes, so a logged-out user gets the toast and the
     * stored auto-claim flag first.
     */
    static final void onClickBody(NewUserFloatingView$3 listener, View v, JoinPoint joinPoint) {
        LogUtil.logDebug(NewUserFloatingView.TAG, "onClick close");
        listener.this$0.setAutoGetWelfare();
        listener.this$0.dismissGetSuccessDialog();
        // dismissGetSuccessDialog clears the field only when the dialog is showing; a dialog that
        // exists but is hidden is still dismissed here, and the field stays set.
        if (listener.this$0.getSuccessDialog != null) {
            listener.this$0.getSuccessDialog.dismiss();
        }
        // Reported with "2" and a second-window key, after the dialog is closed.
        FloatingFunTags.reportModuleWithKey(listener.this$0.getContext(), FloatingFunTags.findModuleByType("2010"), "2", "second-window:closeButton");
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            Object[] state = new Object[]{this, v, joinPoint};
            FilterAllRepeatAspect.getInstance().aroundClick(new NewUserFloatingView$3$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("NewUserFloatingView.java", NewUserFloatingView$3.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.NewUserFloatingView$3", "android.view.View", "view", "", "void"), 296);
    }
}
