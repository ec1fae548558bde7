package com.quasanex.game.view.dialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DefaultDialog$AjcClosure1 extends AroundClosure {
  public DefaultDialog$AjcClosure1(Object[] args) {
    super(args);
  }
  
  /**
   * Unpacks the fragment, view and join point from state, then runs the click body.
   */
  public Object run(Object[] args) {
    Object[] state = this.state;
    DefaultDialog.onClick_aroundBody0((DefaultDialog)state[0], (android.view.View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
