/*
 * AspectJ around-closure that unpacks the stored listener, view and join point and runs the tab
 * click body when the around advice calls run.
 */
package com.quasanex.game.ui.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonWebViewFragment$1$AjcClosure1 extends AroundClosure {
    public CommonWebViewFragment$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonWebViewFragment$1.onClickBody((CommonWebViewFragment$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
