/*
 * Claim-button listener for the first welcome dialog, holding the bean and dialog it was built
 * with. Clicks reach onClickBody only through the closure given to
 * FilterAllRepeatAspect.aroundClick, as with the close-button listener.
 */
package com.quasanex.game.floating;

import android.app.Dialog;
import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.SubjectDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NewUserFloatingView$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final SubjectDataBean bean;
    final Dialog dialog;
    final NewUserFloatingView this$0;

    NewUserFloatingView$2(NewUserFloatingView this$0, SubjectDataBean subjectDataBean, Dialog dialog) {
        this.this$0 = this$0;
        this.bean = subjectDataBean;
        this.dialog = dialog;
    }

    /**
     * Starts the claim with the bean's activity id and request sign 1 through the static bridge,
     * since claimNewUserReward is private. The captured dialog is dismissed afterwards whatever
     * the claim did, including when it returned early for no network or no checked games.
     */
    static final void onClickBody(NewUserFloatingView$2 listener, View v, JoinPoint joinPoint) {
        NewUserFloatingView.access$9800(listener.this$0, listener.bean.getActivityId(), 1);
        FloatingFunTags.reportModuleWithKey(listener.this$0.getContext(), FloatingFunTags.findModuleByType("2010"), "1", "first-window:downloadAndGetButton");
        listener.dialog.dismiss();
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            Object[] state = new Object[]{this, v, joinPoint};
            FilterAllRepeatAspect.getInstance().aroundClick(new NewUserFloatingView$2$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("NewUserFloatingView.java", NewUserFloatingView$2.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.floating.NewUserFloatingView$2", "android.view.View", "view", "", "void"), 146);
    }
}
