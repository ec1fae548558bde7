/*
 * Click listener for the "more" view in a hot-collection content row, holding the binder, holder
 * and materiel data captured at bind time. onClick wraps the call in an AspectJ join point and
 * closure and passes them to FilterAllRepeatAspect.aroundClick, which may run handleClick.
 * handleClick reports a module click and a titled module event. It then routes to the materiel's
 * jump target with an IntentArgsBean carrying its title, introduction and type id 7.
 */
package com.quasanex.game.home.hotcollection;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeHotCollectionContentViewBinder$2
        implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every click's join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;
    final HomeHotCollectionContentViewBinder binder;
    final BaseViewHolder holder;
    final HomeMaterielDataBean data;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HomeHotCollectionContentViewBinder.java",
                HomeHotCollectionContentViewBinder$2.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotcollection.HomeHotCollectionContentViewBinder$2",
                        "android.view.View", "view", "", "void"), 75);
    }

    HomeHotCollectionContentViewBinder$2(HomeHotCollectionContentViewBinder paramHomeHotCollectionContentViewBinder, BaseViewHolder paramBaseViewHolder, HomeMaterielDataBean paramHomeMaterielDataBean) {
        this.binder = paramHomeHotCollectionContentViewBinder;
        this.holder = paramBaseViewHolder;
        this.data = paramHomeMaterielDataBean;
    }

    static final void handleClick(HomeHotCollectionContentViewBinder$2 listener, View view, JoinPoint joinPoint) {
        //添加统计
        HomeFunTags.reportModuleClick(listener.holder.getContext(), listener.data);
        HomeFunTags.reportModuleEventWithTitle(listener.holder.getContext(),
                listener.data, "" + listener.data.getId(), listener.data.getTitle()+":"+"更多");
        //跳转
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setTitle(listener.data.getTitle());
        intentArgsBean.setDesc(listener.data.getIntroduction());
        // The type id is fixed at 7 for every jump from this button.
        intentArgsBean.setTypeId(7);
        // Routing runs after both reports, so the events are already sent if the jump throws.
        RouterManager.getInstance().jumpTarget(listener.data.getJumpTarget(), intentArgsBean);
    }

    @Override
    public void onClick(View paramView) {
        try {
            // the click body runs through FilterAllRepeatAspect
            JoinPoint localJoinPoint = Factory.makeJP(clickStaticPart, this, this, paramView);
            FilterAllRepeatAspect localFilterAllRepeatAspect = FilterAllRepeatAspect.getInstance();
            // The array order must match the closure's slots: listener, view, join point.
            Object[] arrayOfObject = new Object[]{this, paramView, localJoinPoint};
            ProceedingJoinPoint localProceedingJoinPoint = new HomeHotCollectionContentViewBinder$2$AjcClosure1(arrayOfObject).linkClosureAndJoinPoint(69648);
            // If the aspect does not proceed, neither the reports nor the jump happen.
            localFilterAllRepeatAspect.aroundClick(localProceedingJoinPoint);
        } catch (Throwable throwable) {
            // Checked or unchecked, any throwable leaves onClick unchanged rather than wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
