/*
 * Click listener for the avatar image in whichever layout the outer view bound last. onClick
 * builds a JoinPoint from the static clickPoint, wraps it with the listener and the view in a
 * SignInWelfareView$2$AjcClosure1, and passes that to FilterAllRepeatAspect.aroundClick. When the
 * closure runs, handleAvatarClick reports an exposure tagged 用户头像 if a module bean is set, then
 * sends a logged-out user to login through the outer view. Throwables from the aspect call leave
 * onClick unchanged through rethrow.
 */
package com.quasanex.game.welfare.signincoin;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignInWelfareView$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPoint = null;

    /**
     * The owning view; its mBaseModuleBean and gotoLogin are package-private so this listener can
     * reach them.
     */
    final SignInWelfareView outer;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("SignInWelfareView.java", SignInWelfareView$2.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.quasanex.game.welfare.signincoin.SignInWelfareView$2",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                203);
    }

    SignInWelfareView$2(SignInWelfareView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The order must match the casts of state[0], state[1] and state[2] in the closure's
            // run.
            Object[] args = new Object[]{this, v, point};
            aspect.aroundClick(new SignInWelfareView$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleAvatarClick(SignInWelfareView$2 object, View v, JoinPoint joinPoint) {
        if (object.outer.mBaseModuleBean != null) {
            WelfareFunTags.reportModuleExposure(v.getContext(), object.outer.mBaseModuleBean,
                    Integer.toString(object.outer.mBaseModuleBean.getId()),
                    "用户头像");
        }
        // Reporting comes first, so the tap is tagged whether or not it leads to login. gotoLogin
        // also sets the flag that makes the next onResume refetch.
        if (!LoginControl.isLogin()) {
            object.outer.gotoLogin();
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable pass without wrapping. The RuntimeException
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
