/*
 * Closure handed to FilterAllRepeatAspect. When run is invoked, it replays the saved state into
 * ClassifyLeftTabViewBinder$1.handleClick.
 */
package com.quasanex.game.classify;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClassifyLeftTabViewBinder$1$AjcClosure1
  extends AroundClosure
{
  public ClassifyLeftTabViewBinder$1$AjcClosure1(Object[] state)
  {
    super(state);
  }

  @Override
  public Object run(Object[] args)
  {
    // The argument is discarded; state is the array {listener, view, joinPoint} built in onClick.
    args = this.state;
    ClassifyLeftTabViewBinder$1.handleClick((ClassifyLeftTabViewBinder$1)args[0], (View)args[1], (JoinPoint)args[2]);
    return null;
  }
}
