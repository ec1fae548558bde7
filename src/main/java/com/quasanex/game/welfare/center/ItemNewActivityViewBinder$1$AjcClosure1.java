/*
 * AspectJ closure passed to the click advice: run unpacks the listener, view and join point from
 * state, in the order they were packed, and calls handleClick.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemNewActivityViewBinder$1$AjcClosure1 extends AroundClosure {
  public ItemNewActivityViewBinder$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    ItemNewActivityViewBinder$1.handleClick((ItemNewActivityViewBinder$1)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
