/*
 * Adapter that lets FilterAllRepeatAspect run a new-game item click: run reads the stored
 * listener, view and join point and calls ItemNewgameClickListener.handleClick.
 */
package com.quasanex.game.home.newgame;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemNewgameClickClosure extends AroundClosure {
    public ItemNewgameClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        ItemNewgameClickListener.handleClick((ItemNewgameClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
