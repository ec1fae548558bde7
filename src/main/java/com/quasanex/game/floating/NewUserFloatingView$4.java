/*
 * Listener for the success dialog's more-game button. It holds the dialog so it can reach the
 * sibling welfare button. Clicks go through FilterAllRepeatAspect.aroundClick in a closure, and
 * onClickBody holds the action.
 */
package com.quasanex.game.floating;

import android.app.Dialog;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.util.LoginControl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewUserFloatingView$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Dialog dialog;
    final NewUserFloatingView this$0;

    NewUserFloatingView$4(NewUserFloatingView this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.dialog = dialog;
    }

    /**
     * Selects this button and clears the welfare button, the same selection the logged-in layout
     * starts with.
     */
    static final void onClickBody(NewUserFloatingView$4 listener, View v, JoinPoint joinPoint) {
        v.setSelected(true);
        listener.dialog.findViewById(R.id.newuser_float_getsucess_more_welfare).setSelected(false);
        listener.this$0.setAutoGetWelfare();
        listener.this$0.dismissGetSuccessDialog();
        // The report key follows the label the button shows. Logged in, it reads as more games.
        // Logged out, it reads as claim next time.
        if (LoginControl.isLogin()) {
            FloatingFunTags.reportModuleWithKey(listener.this$0.getContext(), FloatingFunTags.findModuleByType("2010"), "2", "second-window:MoreGameButton");
        } else {
            FloatingFunTags.reportModuleWithKey(listener.this$0.getContext(), FloatingFunTags.findModuleByType("2010"), "2", "second-window:GetGiftsNextTimeButton");
        }
        // Dismissing the captured dialog also covers the case where dismissGetSuccessDialog did
        // nothing because the dialog was not showing.
        listener.dialog.dismiss();
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            Object[] state = new Object[]{this, v, joinPoint};
            FilterAllRepeatAspect.getInstance().aroundClick(new NewUserFloatingView$4$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("NewUserFloatingView.java", NewUserFloatingView$4.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.NewUserFloatingView$4", "android.view.View", "v", "", "void"), 314);
    }
}
