/*
 * AspectJ around closure whose run unpacks the listener, clicked view and join point from its
 * state array, calls PolicyFloatingView$3$2.openPrivacyStatement and returns null.
 */
package com.quasanex.game.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PolicyFloatingView$3$2$AjcClosure1 extends AroundClosure {
  public PolicyFloatingView$3$2$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    PolicyFloatingView$3$2.openPrivacyStatement((PolicyFloatingView$3$2)state[0],(View)state[1],(JoinPoint)state[2]);
    return null;
  }
}
