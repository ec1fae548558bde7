/*
 * Click handler for a whole gift-pack or discount card in the welfare game zone. onClick wraps
 * itself, the view and a join point in a GiftPackClickClosure and passes it to
 * FilterAllRepeatAspect.aroundClick, so routing runs only if the aspect runs the closure. The
 * routing and reporting match GameClickListener, so a card click and a click on one of its game
 * rows lead to the same target when they carry the same bean.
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

class GiftPackClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeMaterielDataBean bean;
    final BaseViewHolder holder;
    final WelfareGameZoneBeanBinder binder;
    final WelfareGameZoneViewBinder zone;

    GiftPackClickListener(WelfareGameZoneViewBinder zone, HomeMaterielDataBean bean, BaseViewHolder holder, WelfareGameZoneBeanBinder binder) {
        this.zone = zone;
        this.bean = bean;
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        try {
            FilterAllRepeatAspect.aspectOf().aroundClick(new GiftPackClickClosure(new Object[]{this, view, Factory.makeJP(onClickJoinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Jumps to the bean's target, then reports the bean id as a decimal string and its title under
     * the zone item, using the holder's context.
     */
    static final void routeAndReport(GiftPackClickListener giftPackClickListener, View view, JoinPoint joinPoint) {
        RouterManager.getInstance().jumpTarget(giftPackClickListener.bean.getJumpTarget(), giftPackClickListener.bean.getTitle());
        WelfareFunTags.reportModuleExposure(giftPackClickListener.holder.getContext(), giftPackClickListener.binder, Integer.toString(giftPackClickListener.bean.getId()), giftPackClickListener.bean.getTitle());
    }

    private static void initJoinPointStatics() {
        Factory factory = new Factory("WelfareGameZoneViewBinder.java", GiftPackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.gamezone.GiftPackClickListener", "android.view.View", "view", "", "void"), 95);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPointStatics();
    }
}
