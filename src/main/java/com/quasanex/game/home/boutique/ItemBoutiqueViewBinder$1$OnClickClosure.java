/*
 * Holds the listener, the clicked view and the join point in its state array, in that order. run
 * unpacks them by those indices and calls ItemBoutiqueViewBinder$1.onClickBody.
 */
package com.quasanex.game.home.boutique;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemBoutiqueViewBinder$1$OnClickClosure extends AroundClosure { public ItemBoutiqueViewBinder$1$OnClickClosure(Object[] args) { super(args); } public java.lang.Object run(java.lang.Object[] args) { Object[] state = this.state; ItemBoutiqueViewBinder$1.onClickBody((ItemBoutiqueViewBinder$1) state[0], (android.view.View) state[1], (JoinPoint) state[2]); return null; } }
