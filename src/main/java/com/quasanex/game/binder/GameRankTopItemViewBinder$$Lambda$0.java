/*
 * Click listener for the first game slot of a ranking row. It captures the row's GameTopBean and
 * view holder, and routes each click through FilterAllRepeatAspect instead of running the handler
 * directly. onClick wraps the click in a join point and an AjcClosure1.
 * GameRankTopItemViewBinder.onGame1Click is reached, through invokeClick, only if aroundClick runs
 * that closure.
 */
package com.quasanex.game.binder;

import android.view.View;
import android.view.View.OnClickListener;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameTopBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class GameRankTopItemViewBinder$$Lambda$0 implements OnClickListener {
    /**
     * Static description of onClick's execution. It is built once in the static initializer,
     * before any instance exists, because makeJP needs it on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final GameTopBean arg$1;
    private final BaseViewHolder arg$2;

    static {
        ajc$preClinit();
    }

    GameRankTopItemViewBinder$$Lambda$0(GameTopBean gameTopBean, BaseViewHolder baseViewHolder) {
        this.arg$1 = gameTopBean;
        this.arg$2 = baseViewHolder;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", GameRankTopItemViewBinder$$Lambda$0.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.GameRankTopItemViewBinder$$Lambda$0", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = new Object[]{this, view, joinPoint};
            aspect.aroundClick(new GameRankTopItemViewBinder$$Lambda$0$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void invokeClick(GameRankTopItemViewBinder$$Lambda$0 listener, View view, JoinPoint joinPoint) {
        GameRankTopItemViewBinder.onGame1Click(listener.arg$1, listener.arg$2, view);
    }

    /**
     * Throws any Throwable unchanged, checked ones included; the generic cast lets onClick rethrow
     * without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
