/*
 * Wraps a click on the privacy-policy link as an AspectJ AroundClosure: state holds the listener,
 * view and join point, and run passes them on to LoginActivity$2.handleClick.
 */
package com.quasanex.game.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginActivity$2$AjcClosure1 extends AroundClosure {
    public LoginActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        LoginActivity$2.handleClick((LoginActivity$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
