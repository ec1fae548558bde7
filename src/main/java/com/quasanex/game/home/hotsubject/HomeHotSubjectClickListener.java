/*
 * Handles taps on the hot-subject module's more text. onClick packs itself, the view and a join
 * point built from the static part into a HomeHotSubjectClickClosure and hands it to
 * FilterAllRepeatAspect. The navigation and reporting in handleClick happen only when that closure
 * is run. The static part is built once, as the class initialises, so it exists before any click.
 */
package com.quasanex.game.home.hotsubject;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.util.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeHotSubjectClickListener implements View.OnClickListener {

    /**
     * Captured at bind time; handleClick reads the holder's context and the subject's title, id,
     * type and order number.
     */
    final BaseViewHolder holder;
    final HotSubjectBeanBinder subject;
    final HomeHotSubjectViewBinder viewBinder;

    HomeHotSubjectClickListener(HomeHotSubjectViewBinder viewBinder,HotSubjectBeanBinder subject,BaseViewHolder holder) {
        this.viewBinder = viewBinder;
        this.subject = subject;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 点击交由 FilterAllRepeatAspect 处理，再经闭包执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The array order must match the indices HomeHotSubjectClickClosure.run casts:
            // listener, view, join point.
            aspect.filterRepeatClick(new HomeHotSubjectClickClosure(new Object[]{this, view,  joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart staticPart;
    static final void handleClick(final HomeHotSubjectClickListener viewBinder, final android.view.View view,org.aspectj.lang.JoinPoint joinPoint) {
        LogUtil.logDebug(HomeHotSubjectViewBinder.TAG," go to classify");
        // Navigates to a fixed route, passing the subject title; reporting follows, so a throw
        // from the router skips both reports.
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=classify",viewBinder.subject.getTitle());
        HomeFunTags.reportModuleClick(viewBinder.holder.getContext2(), viewBinder.subject);
        HomeFunTags.reportAcEventSimple(viewBinder.holder.getContext2(),Integer.toString(viewBinder.subject.getId()),
                viewBinder.subject.getType(),viewBinder.subject.getOrderNum(),"更多");
    }

    private static void initPointcut() {
        Factory factory = new Factory("HomeHotSubjectViewBinder.java", HomeHotSubjectClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotsubject.HomeHotSubjectClickListener", "android.view.View", "view", "", "void"), 54);
    }

    static {
        initPointcut();
    }
}
