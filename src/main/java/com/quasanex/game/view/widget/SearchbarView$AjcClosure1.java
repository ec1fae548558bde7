/*
 * A closure that carries the state needed to run SearchbarView's click handling later.
 */
package com.quasanex.game.view.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchbarView$AjcClosure1 extends AroundClosure {
    public SearchbarView$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the state field rather than the argument; its order (view, clicked view, join
        // point) must match the array built in SearchbarView.onClick.
        SearchbarView.onClick_aroundBody0((SearchbarView) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
