/*
 * Closure handed to the repeat-click aspect: run ignores its argument and calls
 * SearchGameActivity.handleClick with the activity, view and join point stored at construction.
 */
package com.quasanex.game.ui.game;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchGameActivity$AjcClosure1 extends AroundClosure {
  public SearchGameActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    SearchGameActivity.handleClick((SearchGameActivity) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
