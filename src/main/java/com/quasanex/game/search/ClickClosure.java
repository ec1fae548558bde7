/*
 * AspectJ around-closure that holds the fragment, the clicked view and the join point as its
 * state, and when the aspect runs it passes them to SearchFragment.handleClick.
 */
package com.quasanex.game.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchFragment.handleClick((SearchFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
