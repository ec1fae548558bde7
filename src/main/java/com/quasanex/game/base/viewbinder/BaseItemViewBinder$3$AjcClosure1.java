/*
 * Closure passed to FilterAllRepeatAspect's around advice. Run ignores its argument and calls
 * BaseItemViewBinder$3.runOnClick with the stored listener, view and join point, read in that
 * array order.
 */
package com.quasanex.game.base.viewbinder;

import org.aspectj.runtime.internal.AroundClosure;

public class BaseItemViewBinder$3$AjcClosure1 extends AroundClosure {
  public BaseItemViewBinder$3$AjcClosure1(java.lang.Object[] args) {
    super(args);
  }

  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = this.state;
    com.quasanex.game.base.viewbinder.BaseItemViewBinder$3.runOnClick((com.quasanex.game.base.viewbinder.BaseItemViewBinder$3) state[0], (android.view.View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
    return null;
  }
}
