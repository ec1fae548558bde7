/*
 * Click listener for the privacy-policy link in the login protocol text. Instead of acting
 * directly, onClick builds an AspectJ join point and packs itself, the view and that join point
 * into a closure. It passes the closure to FilterAllRepeatAspect.aroundClick, and the closure's
 * run calls handleClick to open the policy page and report the tap.
 */
package com.quasanex.game.ui.mine;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.floating.FloatingFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginActivity$2 implements View.OnClickListener {
    final LoginActivity activity;

    /**
     * Static description of the onClick execution, created once per class load and shared by every
     * join point built in onClick.
     */
    private static final JoinPoint.StaticPart joinPointStaticPart;
    static {
        Factory factory = new Factory("LoginActivity.java", LoginActivity$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.ui.mine.LoginActivity$2", "android.view.View", "view", "", "void"), 102);
    }

    LoginActivity$2(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        // 经 FilterAllRepeatAspect 过滤重复点击后再执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The order must match what LoginActivity$2$AjcClosure1.run reads by index: listener
            // at 0, view at 1, join point at 2.
            Object[] closureArgs = {this, view, joinPoint};
            aspect.aroundClick(new LoginActivity$2$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the agreement page titled 隐私政策 with type 2, then reports the tap with value 2 for the
     * module found by type 2011.
     */
    static final void handleClick(LoginActivity$2 listener, View view, JoinPoint joinPoint) {

        LoginActivity.startAgreementPage(listener.activity, "隐私政策", "2");

        FloatingFunTags.reportModuleWithKey(listener.activity, FloatingFunTags.findModuleByType("2011"),
                "2", "login:goPrivacyContent");
    }

    /**
     * With E erased, the cast never fails, so checked and unchecked throwables alike pass up
     * unchanged; the declared RuntimeException return only lets the caller write throw.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
