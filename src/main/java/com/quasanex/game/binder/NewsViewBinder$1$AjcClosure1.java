/*
 * Holds a news-row click for the around advice; when the advice proceeds, run ignores its args,
 * unpacks listener, view and join point from the stored state and calls openNewsDetail.
 */
package com.quasanex.game.binder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NewsViewBinder$1$AjcClosure1 extends AroundClosure {
  public NewsViewBinder$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    NewsViewBinder$1.openNewsDetail((NewsViewBinder$1)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
