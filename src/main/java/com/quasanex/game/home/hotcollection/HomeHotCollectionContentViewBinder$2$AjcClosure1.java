/*
 * Around-closure for the more-view click: run calls
 * HomeHotCollectionContentViewBinder$2.handleClick with the listener, view and join point held in
 * its state array.
 */
package com.quasanex.game.home.hotcollection;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeHotCollectionContentViewBinder$2$AjcClosure1
        extends AroundClosure {
    public HomeHotCollectionContentViewBinder$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The slot order must match the array built in $2.onClick.
        Object[] state = this.state;
        HomeHotCollectionContentViewBinder$2.handleClick((HomeHotCollectionContentViewBinder$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
