/*
 * Listener for the success dialog's more-welfare button, built with that dialog. Like the other
 * listeners, it passes each click to FilterAllRepeatAspect.aroundClick in a closure, and
 * onClickBody holds the action.
 */
package com.quasanex.game.floating;

import android.app.Dialog;
import android.view.View;

import com.quasanex.game.R;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.event.BackHomeEvent;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class NewUserFloatingView$5 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final Dialog dialog;
    final NewUserFloatingView this$0;

    NewUserFloatingView$5(NewUserFloatingView this$0, Dialog dialog) {
        this.this$0 = this$0;
        this.dialog = dialog;
    }

    static final void onClickBody(NewUserFloatingView$5 listener, View v, JoinPoint joinPoint) {
        LogUtil.logDebug(NewUserFloatingView.TAG, "onClick getsucess__more_welfare");
        // Selects this button and clears the more-game button, mirroring that button's listener.
        v.setSelected(true);
        listener.dialog.findViewById(R.id.newuser_float_getsucess_more_game).setSelected(false);
        listener.this$0.dismissGetSuccessDialog();
        // When logged in, it posts a BackHomeEvent on the default EventBus. When logged out,
        // openLoginPage sets pendingLogin, so the claim is retried once login is reported or the
        // home window is shown again.
        if (LoginControl.isLogin()) {
            EventBus.getDefault().post(new BackHomeEvent(2, true));
            FloatingFunTags.reportModuleWithKey(listener.this$0.getContext(), FloatingFunTags.findModuleByType("2010"), "2", "second-window:SeeMoreWelfareButton");
        } else {
            listener.this$0.openLoginPage();
            FloatingFunTags.reportModuleWithKey(listener.this$0.getContext(), FloatingFunTags.findModuleByType("2010"), "2", "second-window:GoLoginAndGetGiftsButton");
        }
        // This path writes no auto-claim flag, unlike the more-game button; the pending-login mark
        // is what carries the claim over.
        listener.dialog.dismiss();
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            Object[] state = new Object[]{this, v, joinPoint};
            FilterAllRepeatAspect.getInstance().aroundClick(new NewUserFloatingView$5$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("NewUserFloatingView.java", NewUserFloatingView$5.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.NewUserFloatingView$5", "android.view.View", "v", "", "void"), 333);
    }
}
