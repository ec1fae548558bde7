/*
 * Closure passed to the click aspect from CommentActivity.onClick; run ignores its argument and
 * calls handleSubmitClick with the activity, view and join point held in state[0..2].
 */
package com.quasanex.game.ui.game;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentActivity$AjcClosure1 extends AroundClosure { 
  public CommentActivity$AjcClosure1(Object[] args) { 
    super(args); 
    } 
  @Override
  public Object run(Object[] args) { 
    Object[] state = this.state; 
    CommentActivity.handleSubmitClick((CommentActivity)state[0], (View)state[1], (JoinPoint)state[2]); 
    return null;
  } 
}
