/*
 * Opens a game's details page and records a module click when a guess-you-like row is clicked,
 * sending the click through FilterAllRepeatAspect first. The class initializer prepares one static
 * part. onClick builds a join point from it, packs itself, the view and that point into a closure,
 * and hands the closure to the aspect's aroundClick. handleClick, which does the real work, is
 * reached from that closure's run. The listener keeps the binder, game and holder given to it at
 * bind time.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.ui.game.details.DetailsFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuessULikeViewBinder$1 implements View.OnClickListener {
    /**
     * Built once in the static initializer, before any onClick can use it, and shared by every
     * listener instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GuessULikeViewBinder binder;
    final GameBean bean;
    final BaseViewHolder holder;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point handed to the repeat-click aspect
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GuessULikeViewBinder.java", GuessULikeViewBinder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.GuessULikeViewBinder$1", "android.view.View", "v", "",
                "void"), 55);
    }

    GuessULikeViewBinder$1(GuessULikeViewBinder binder, GameBean bean, BaseViewHolder holder) {
        this.binder = binder;
        this.bean = bean;
        this.holder = holder;
    }

    static final void handleClick(GuessULikeViewBinder$1 listener, View view, JoinPoint point) {
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setDownloadGame(false);
        // Details open with the download flag off and are keyed by the clicked game's id.
        intentArgsBean.setGameId(listener.bean.getGameid());
        AppManager.openGameDetailsWithContext(listener.holder.getContext2(), intentArgsBean);
        // Reads moduleBean from the binder at click time, so it reflects the latest setModuleBean
        // call, or null if none was made.
        DetailsFunTags.trackModuleClickWithSource(listener.holder.getContext2(), listener.binder.moduleBean, "猜你喜欢", listener.bean.getGamename());
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            aspect.aroundClick(new GuessULikeViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets checked throwables from the aspect leave onClick unchanged, even though onClick
            // cannot declare them.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
