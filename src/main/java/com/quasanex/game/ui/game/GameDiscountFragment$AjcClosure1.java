/*
 * Closure passed to the click aspect from GameDiscountFragment.onClick; run ignores its argument
 * and calls onClickAdvice with the fragment, view and join point from state[0..2].
 */
package com.quasanex.game.ui.game;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GameDiscountFragment$AjcClosure1 extends AroundClosure { 
  public GameDiscountFragment$AjcClosure1(Object[] args) { 
    super(args); 
    } 
  @Override
  public Object run(Object[] args) { 
    Object[] state = this.state; 
    GameDiscountFragment.onClickAdvice((GameDiscountFragment)state[0], (View)state[1], (JoinPoint)state[2]); 
    return null;
  } 
}
