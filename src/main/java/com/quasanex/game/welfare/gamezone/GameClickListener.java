/*
 * Click handler for one game row in the welfare game zone. onClick packs itself, the view and a
 * join point into a GameClickClosure and hands it to FilterAllRepeatAspect.aroundClick, so routing
 * happens only when that aspect runs the closure, which calls routeAndReport. The static
 * join-point part is built once in the static initializer, before any click can use it.
 */
package com.quasanex.game.welfare.gamezone;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeMaterielDataBean bean;
    final BaseViewHolder holder;
    final WelfareGameZoneBeanBinder binder;
    final WelfareGameZoneViewBinder zone;

    GameClickListener(WelfareGameZoneViewBinder zone, HomeMaterielDataBean bean, BaseViewHolder holder, WelfareGameZoneBeanBinder binder) {
        this.zone = zone;
        this.bean = bean;
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        try {
            FilterAllRepeatAspect.aspectOf().aroundClick(new GameClickClosure(new Object[]{this, view, Factory.makeJP(onClickJoinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Opens the bean's jump target with its title, then reports through WelfareFunTags with the
     * holder's context, the zone item and the bean id as a decimal string.
     */
    static final void routeAndReport(GameClickListener gameClickListener, View view, JoinPoint joinPoint) {
        RouterManager.getInstance().jumpTarget(gameClickListener.bean.getJumpTarget(), gameClickListener.bean.getTitle());
        WelfareFunTags.reportModuleExposure(gameClickListener.holder.getContext(), gameClickListener.binder, Integer.toString(gameClickListener.bean.getId()), gameClickListener.bean.getTitle());
    }

    private static void initJoinPointStatics() {
        Factory factory = new Factory("WelfareGameZoneViewBinder.java", GameClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.gamezone.GameClickListener", "android.view.View", "view", "", "void"), 128);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPointStatics();
    }
}
