/*
 * Closure that the around advice calls to resume a gift-pack card click: run casts state[0],
 * state[1] and state[2] back to listener, view and join point, passes them to
 * GameGiftPacksViewBinder$1.handleClick and returns null.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameGiftPacksViewBinder$1$AjcClosure1 extends AroundClosure {
    public GameGiftPacksViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GameGiftPacksViewBinder$1.handleClick((GameGiftPacksViewBinder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
