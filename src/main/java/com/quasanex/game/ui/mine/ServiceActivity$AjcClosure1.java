/*
 * Closure that holds the activity, the clicked view and the join point that
 * ServiceActivity.onClick hands to FilterAllRepeatAspect; running it calls handleClick.
 */
package com.quasanex.game.ui.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServiceActivity$AjcClosure1 extends AroundClosure {
  public ServiceActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // state is the constructor's args array, in the order activity, view, join point.
    Object[] state = this.state;
    ServiceActivity.handleClick((com.quasanex.game.ui.mine.ServiceActivity) state[0],(View) state[1],(JoinPoint) state[2]);
    return null;
  }
}
