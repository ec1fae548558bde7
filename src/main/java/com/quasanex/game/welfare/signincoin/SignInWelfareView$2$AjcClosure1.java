/*
 * Closure handed to the click aspect for the avatar listener. Its run unpacks the saved state
 * [listener, view, join point], calls SignInWelfareView$2.handleAvatarClick and returns null.
 */
package com.quasanex.game.welfare.signincoin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignInWelfareView$2$AjcClosure1 extends AroundClosure {
    public SignInWelfareView$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignInWelfareView$2.handleAvatarClick((SignInWelfareView$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
