/*
 * Handles a tap on a whole gift-pack card by opening the game's detail page and, when the binder
 * has a module, reporting the tap. onClick does not do the work itself. It builds a join point
 * from the static signature prepared in the class initializer, packs the listener, the view and
 * that join point into a closure, and passes the closure to FilterAllRepeatAspect.aroundClick.
 * handleClick is reached only through that closure's run, so the detail page opens only if the
 * advice proceeds into it.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.home.bean.GameDataBean;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameGiftPacksViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final GameGiftPacksViewBinder binder;
    final GameDataBean bean;
    final BaseViewHolder holder;

    static {
        initStaticParts();
    }

    /**
     * Builds the static description of onClick once, when the class loads; each join point made in
     * onClick refers to it.
     */
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("GameGiftPacksViewBinder.java", GameGiftPacksViewBinder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.gamezone.GameGiftPacksViewBinder$1",
                "android.view.View", "view", "", "void"), 155);
    }

    GameGiftPacksViewBinder$1(GameGiftPacksViewBinder binder, BaseViewHolder holder, GameDataBean bean) {
        this.binder = binder;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // The order this, v, point must match the indexes that
            // GameGiftPacksViewBinder$1$AjcClosure1.run casts back.
            Object[] args = {this, v, point};
            aspect.aroundClick(new GameGiftPacksViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Checked throwables coming out of the advice leave through sneakyThrow, because
            // onClick cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(GameGiftPacksViewBinder$1 clickListener, View v, JoinPoint proceedingJoinPoint) {
        GameDataBean gameDataBean;
        // The detail page opens even when baseModule is null; only the reporting below depends on
        // the module.
        AppManager.openGameDetailsById(clickListener.holder.getContext(), clickListener.bean.getGameid());
        // 上报模块
        if (clickListener.binder.baseModule != null) {
            WelfareFunTags.reportModuleExposure(clickListener.holder.getContext(), clickListener.binder.baseModule, clickListener.bean.getGameid(), "去详情页");
            gameDataBean = clickListener.bean;
            WelfareFunTags.reportWelfareEvent(clickListener.holder.getContext(), gameDataBean.getUc_id(), gameDataBean.getTag(), gameDataBean.getPosition(), gameDataBean.getGamename());
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
