/*
 * Closure that resumes a submit click: run passes its stored listener, view and join point to
 * handleSubmitClick.
 */
package com.quasanex.game.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitClickClosure extends AroundClosure {

    public SubmitClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array given to the constructor, not args, so its order must match the one
        // built in onClick.
        Object[] state = this.state;
        SubmitClickListener.handleSubmitClick((SubmitClickListener)state[0], (View)state[1],
                (JoinPoint)state[2]);
        return null;
    }
}
