/*
 * Wraps the fragment, clicked view and join point as closure state; run unpacks them in that order
 * and calls GameDetailsFragment.handleViewClick, always returning null.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameDetailsFragment$AjcClosure1
extends AroundClosure {
    public GameDetailsFragment$AjcClosure1(Object[] objectArray) {
        super(objectArray);
    }

    @Override
    public Object run(Object[] objectArray) {
        Object[] objectArray2 = this.state;
        GameDetailsFragment.handleViewClick((GameDetailsFragment)objectArray2[0], (View)objectArray2[1], (JoinPoint)objectArray2[2]);
        return null;
    }
}
