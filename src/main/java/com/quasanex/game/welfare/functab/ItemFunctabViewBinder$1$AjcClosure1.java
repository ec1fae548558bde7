/*
 * Holds the listener, the clicked view and the join point in state, and when run calls
 * ItemFunctabViewBinder$1.onItemClick with them in that order, returning null.
 */
package com.quasanex.game.welfare.functab;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemFunctabViewBinder$1$AjcClosure1 extends AroundClosure {

  public ItemFunctabViewBinder$1$AjcClosure1(Object[] args) {
    super(args);
  }


  @Override()
  public Object run(Object[] ajcArgs) {
    Object ret = null;
    ItemFunctabViewBinder$1.onItemClick(
            (ItemFunctabViewBinder$1) this.state[0],
            (View) this.state[1],
            (JoinPoint) this.state[2]);
    return ret;
  }
}
