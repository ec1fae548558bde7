/*
 * An AspectJ around-closure for PerfectClickListener.onClick. Its run method casts the listener,
 * view and join point stored in its state array and passes them to handleClick.
 */
package com.quasanex.game.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PerfectClickListener$AjcClosure1 extends AroundClosure {
    PerfectClickListener$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state captured at construction, not the args parameter.
        Object[] state = this.state;
        PerfectClickListener.handleClick((PerfectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
