/*
 * Click listener for the card built from the third materiel entry, using the same AspectJ around
 * advice as the other cards. onClick wraps itself, the view and a join point in a closure for
 * aroundClick, and the closure's run calls jumpAndTrack. It holds the whole materiel list rather
 * than one entry and looks up index 2 when clicked. The jump target and the reported id and title
 * therefore follow whatever the list holds at that moment.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.welfare.WelfareFunTags;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WelfareCenterViewBinder$3 implements View.OnClickListener {
    final /* synthetic */ List val$materielList;
    final /* synthetic */ WelfareCenterViewBinder viewBinder;
    final /* synthetic */ WelfareCenterBeanBinder val$item;
    /**
     * Static part of the onClick join point, set by the static block before any instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ASPECTJ_INSTR_COMPANION_SETUPCLICKPOINT();
    }

    private static void ASPECTJ_INSTR_COMPANION_SETUPCLICKPOINT() {
        Factory factory =
                new Factory("WelfareCenterViewBinder.java", WelfareCenterViewBinder$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.center.WelfareCenterViewBinder$3", "android.view.View", "view", "", "void"),
                176);
    }

    /**
     * Stores the list reference, not the third entry; the list must still hold at least three
     * elements when clicked, or get(2) throws IndexOutOfBoundsException.
     */
    WelfareCenterViewBinder$3(WelfareCenterViewBinder viewBinder, WelfareCenterBeanBinder item, List list) {
        this.viewBinder = viewBinder;
        this.val$item = item;
        this.val$materielList = list;
    }

    static final /* synthetic */ void jumpAndTrack(WelfareCenterViewBinder$3 listener, View view, JoinPoint joinPoint) {
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setWebUrl(listener.viewBinder.mSeckillWebUrl);
        intentArgsBean.setWebTitle(listener.viewBinder.mSeckillWebTitle);
        intentArgsBean.setTitle(listener.val$item.getTitle());
        // Index 2 is the same entry onBindViewHolder used for this card's bean and description.
        RouterManager.getInstance().jumpTarget(((HomeMaterielDataBean) listener.val$materielList.get(2)).getJumpTarget(), intentArgsBean);

        //上报点击事件
        if (listener.val$materielList.get(2) != null) {
            WelfareFunTags.reportModuleExposure(view.getContext(),
                    listener.val$item,
                    Integer.toString(((HomeMaterielDataBean) listener.val$materielList.get(2)).getId()),
                    ((HomeMaterielDataBean) listener.val$materielList.get(2)).getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            Object[] objArr = new Object[]{this, v, joinPoint};
            // The order this, view, join point must match the indices the closure's run casts.
            aspectOf.aroundClick(new WelfareCenterViewBinder$3$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the advice's throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast rethrows the original throwable unchanged; the RuntimeException
        // return type only lets the caller write throw.
        throw (T) thrown;
    }

}
