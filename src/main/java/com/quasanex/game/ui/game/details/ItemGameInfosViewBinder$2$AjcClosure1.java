/*
 * Runs the tab-click body for ItemGameInfosViewBinder$2: when the around advice proceeds, run
 * unpacks the stored listener, view and join point and passes them to onTabClicked, returning
 * null.
 */
package com.quasanex.game.ui.game.details;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemGameInfosViewBinder$2$AjcClosure1 extends AroundClosure {
    public ItemGameInfosViewBinder$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemGameInfosViewBinder$2.onTabClicked((ItemGameInfosViewBinder$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
