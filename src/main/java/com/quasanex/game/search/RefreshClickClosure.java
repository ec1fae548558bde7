/*
 * Closure that resumes a refresh click: run passes its stored listener, view and join point to
 * handleRefreshClick.
 */
package com.quasanex.game.search;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RefreshClickClosure extends AroundClosure {

    public RefreshClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the array given to the constructor, not args, so its order must match the one
        // built in onClick.
        Object[] state = this.state;
        RefreshClickListener.handleRefreshClick((RefreshClickListener)state[0], (View)state[1],
                (JoinPoint)state[2]);
        return null;
    }
}
