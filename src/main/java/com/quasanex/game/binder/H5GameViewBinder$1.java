/*
 * Opens the game list with a fixed title when the more area of an H5 game section is clicked. As
 * with the other binder listeners, onClick wraps the call in a join point and closure and gives
 * them to FilterAllRepeatAspect.aroundClick, from which handleClick is reached. The listener keeps
 * no per-item data, only the binder.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.router.IntentArgsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class H5GameViewBinder$1 implements View.OnClickListener {
    /**
     * Prepared once in the static block and reused by every onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final H5GameViewBinder binder;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point handed to the repeat-click aspect
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("H5GameViewBinder.java", H5GameViewBinder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.H5GameViewBinder$1", "android.view.View", "v", "",
                "void"), 52);
    }

    H5GameViewBinder$1(H5GameViewBinder binder) {
        this.binder = binder;
    }

    static final void handleClick(H5GameViewBinder$1 listener, View view, JoinPoint point) {
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        // The list request carries only a title; no game id or filter is set.
        intentArgsBean.setTitle("新游推荐");
        AppManager.openGameList(intentArgsBean);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            aspect.aroundClick(new H5GameViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable, checked or not, escapes onClick unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
