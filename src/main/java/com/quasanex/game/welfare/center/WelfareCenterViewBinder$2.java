/*
 * Click listener for the card built from the second materiel entry, routed through the same
 * AspectJ around advice as the other cards. The static block prepares the onClick join point's
 * static part. Each click packs the listener, view and join point into a closure for the aspect's
 * aroundClick, and only the closure's run calls jumpAndTrack. That method routes to the entry's
 * jump target with the entry id, item title and the binder's web URL and title, then reports the
 * click.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WelfareCenterViewBinder$2 implements View.OnClickListener {
    final /* synthetic */ HomeMaterielDataBean val$dataBean;
    final /* synthetic */ WelfareCenterViewBinder viewBinder;
    final /* synthetic */ WelfareCenterBeanBinder val$item;
    /**
     * Filled once by the static block, before any click can build a join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ASPECTJ_INSTR_COMPANION_SETUPCLICKPOINT();
    }

    private static void ASPECTJ_INSTR_COMPANION_SETUPCLICKPOINT() {
        Factory factory =
                new Factory("WelfareCenterViewBinder.java", WelfareCenterViewBinder$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.center.WelfareCenterViewBinder$2", "android.view.View", "view", "", "void"),
                154);
    }

    /**
     * Keeps the entry itself; its id, jump target and title are read only when the card is
     * clicked.
     */
    WelfareCenterViewBinder$2(WelfareCenterViewBinder viewBinder, HomeMaterielDataBean homeMaterielDataBean, WelfareCenterBeanBinder item) {
        this.viewBinder = viewBinder;
        this.val$dataBean = homeMaterielDataBean;
        this.val$item = item;
    }

    static final /* synthetic */ void jumpAndTrack(WelfareCenterViewBinder$2 listener, View view, JoinPoint joinPoint) {
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        // Only this card's arguments carry the entry id as the materiel id.
        intentArgsBean.setMaterielId(listener.val$dataBean.getId());
        intentArgsBean.setWebUrl(listener.viewBinder.mSeckillWebUrl);
        intentArgsBean.setWebTitle(listener.viewBinder.mSeckillWebTitle);
        intentArgsBean.setTitle(listener.val$item.getTitle());
        // The jump target is taken from the entry at click time, not captured separately at bind
        // time.
        RouterManager.getInstance().jumpTarget(listener.val$dataBean.getJumpTarget(), intentArgsBean);

        //上报点击事件
        if (listener.val$dataBean != null) {
            WelfareFunTags.reportModuleExposure(view.getContext(),
                    listener.val$item,
                    Integer.toString(listener.val$dataBean.getId()),
                    listener.val$dataBean.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            // The order this, view, join point must match the indices the closure's run casts.
            Object[] objArr = new Object[]{this, v, joinPoint};
            aspectOf.aroundClick(new WelfareCenterViewBinder$2$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the advice's throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates as is; returning
        // RuntimeException lets onClick write throw.
        throw (T) thrown;
    }

}
