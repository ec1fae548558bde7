/*
 * Closure that runs the title bar right-text click: when the aspect proceeds, run unpacks the
 * stored listener, view and join point and calls runClickedTitleBarRightText.
 */
package com.quasanex.game.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseFragment$1$AjcClosure1 extends AroundClosure {
  public BaseFragment$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        BaseFragment$1.runClickedTitleBarRightText(((BaseFragment$1)state[0]),((View)state[1]),((JoinPoint)state[2]));
    return null;
  }
}
