/*
 * Click listener for the comment area of the rating row. onClick builds a join point for the click
 * and passes a closure wrapping onClick_aroundBody0 to FilterAllRepeatAspect.aroundClick. The
 * navigation therefore runs only when the aspect invokes that closure. The body opens
 * CommentActivity with the binder's game id.
 */
package com.quasanex.game.binder;

import android.os.Bundle;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.ui.game.CommentActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 跳转评论
 */
class CommentStarViewBinder$1 implements View.OnClickListener {

    /**
     * The static initializer builds this descriptor once, and every listener instance shares it.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final CommentStarViewBinder binder;
    final BaseViewHolder holder;

    static {
        ajc$preClinit();
    }

    // 初始化onClick连接点的静态信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("CommentStarViewBinder.java", CommentStarViewBinder$1.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.CommentStarViewBinder$1", "android.view.View", "v", "", "void"), 75);
    }

    CommentStarViewBinder$1(CommentStarViewBinder commentStarViewBinder, BaseViewHolder baseViewHolder) {
        this.binder = commentStarViewBinder;
        this.holder = baseViewHolder;
    }

    static final void onClick_aroundBody0(CommentStarViewBinder$1 listener, View v, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // Reads gameId from the binder at click time, so it reflects the binder's current value,
        // not the one at bind time. It is stored under the key "game_id".
        bundle.putString("game_id", listener.binder.gameId);
        // The holder's context, not the clicked view's, is the one used to start the screen.
        AppManager.readyGo(listener.holder.getContext2(), CommentActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            FilterAllRepeatAspect instance = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            instance.aroundClick(new CommentStarViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Rethrows any throwable unchanged, checked or not, even though onClick declares none.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
