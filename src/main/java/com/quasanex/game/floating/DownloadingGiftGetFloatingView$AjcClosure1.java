/*
 * Around-closure that unpacks its captured state, which holds the view, the clicked View and the
 * join point, and calls DownloadingGiftGetFloatingView.handleClick. It returns null because the
 * click body is void.
 */
package com.quasanex.game.floating;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DownloadingGiftGetFloatingView$AjcClosure1 extends AroundClosure {
        public DownloadingGiftGetFloatingView$AjcClosure1(Object[] args) { super(args); }
        @Override
        public Object run(Object[] args) {
            // The indexes here must match the order of the args array built in onClick.
            Object[] state = this.state;
            DownloadingGiftGetFloatingView.handleClick(((DownloadingGiftGetFloatingView)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
            return null;
        }
    }
