/*
 * Closure handed to the click aspect for the sign-in button. Its run unpacks [view, clicked view,
 * join point], calls SignInWelfareView.onClick_aroundBody0 and returns null.
 */
package com.quasanex.game.welfare.signincoin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignInWelfareView$AjcClosure1 extends AroundClosure {
    public SignInWelfareView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignInWelfareView.onClick_aroundBody0((SignInWelfareView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
