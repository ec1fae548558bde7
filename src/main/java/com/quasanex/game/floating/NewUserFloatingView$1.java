/*
 * Close-button listener for the first welcome dialog. onClick does not run the body itself: it
 * builds a join point from the static part prepared in the static block, packs it with the
 * listener and view into a closure, and hands that closure to FilterAllRepeatAspect.aroundClick.
 * onClickBody runs only when the closure's run is called.
 */
package com.quasanex.game.floating;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewUserFloatingView$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final NewUserFloatingView this$0;

    NewUserFloatingView$1(NewUserFloatingView this$0) {
        this.this$0 = this$0;
    }

    /**
     * Closes the home dialog through the view's own dismiss method, then reports the close under a
     * first-window key paired with "1"; the success-dialog listeners pair their second-window keys
     * with "2".
     */
    static final void onClickBody(NewUserFloatingView$1 listener, View v, JoinPoint joinPoint) {
        listener.this$0.dismissHomeDialog();
        FloatingFunTags.reportModuleWithKey(listener.this$0.getContext(), FloatingFunTags.findModuleByType("2010"), "1", "first-window:closeButton");
        if (listener.this$0.homeDialog != null && listener.this$0.homeDialog.isShowing()) {
            listener.this$0.homeDialog.dismiss();
        }
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            Object[] state = new Object[]{this, v, joinPoint};
            FilterAllRepeatAspect.getInstance().aroundClick(new NewUserFloatingView$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Lets any Throwable from the aspect leave onClick, which cannot declare checked exceptions;
     * the erased generic cast throws the same object unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("NewUserFloatingView.java", NewUserFloatingView$1.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.NewUserFloatingView$1", "android.view.View", "view", "", "void"), 131);
    }
}
