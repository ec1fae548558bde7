/*
 * Carries the listener, the view and the join point from HomeTopTabClickListener.onClick into the
 * aspect, and calls handleClick with them when the advice runs it.
 */
package com.quasanex.game.home.functab;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeTopTabClickListenerAjcClosure1 extends AroundClosure {
    public HomeTopTabClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the state stored at construction and ignores the args passed to run.
        HomeTopTabClickListener.handleClick((HomeTopTabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
