/*
 * Closure that runs the CommentStarViewBinder$1 click body with the listener, view and join point
 * it was built from.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentStarViewBinder$1$AjcClosure1 extends AroundClosure {
    public CommentStarViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indexes follow the {listener, view, joinPoint} array built in onClick.
        Object[] state = this.state;
        CommentStarViewBinder$1.onClick_aroundBody0((CommentStarViewBinder$1) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
