/*
 * Handles taps on one hot-subject grid item. onClick wraps itself, the view and a join point in an
 * ItemHotSubjectClickClosure for FilterAllRepeatAspect. When that closure runs, handleClick
 * navigates to the item's jump target and reports the click. The static join-point part is set up
 * in the static initialiser, before any onClick.
 */
package com.quasanex.game.home.hotsubject;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemHotSubjectClickListener implements View.OnClickListener {

    final BaseViewHolder holder;
    final HomeMaterielDataBean bean;
    final ItemHotSubjectViewBinder viewBinder;

    /**
     * The argument order is binder, bean, holder; ItemNewgameClickListener takes the holder before
     * the bean.
     */
    ItemHotSubjectClickListener(ItemHotSubjectViewBinder viewBinder, HomeMaterielDataBean bean, BaseViewHolder holder) {
        this.viewBinder = viewBinder;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // 点击交由 FilterAllRepeatAspect 处理，再经闭包执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The indices here must match those ItemHotSubjectClickClosure.run casts: listener,
            // view, join point.
            aspect.filterRepeatClick(new ItemHotSubjectClickClosure(new Object[]{this, view,  joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart staticPart;
    static final void handleClick(ItemHotSubjectClickListener viewBinder, View view, org.aspectj.lang.JoinPoint joinPoint) {
        RouterManager.getInstance().jumpTarget(viewBinder.bean.getJumpTarget(), viewBinder.bean.getTitle());
        // The module-click report gets the item bean itself, not the module bean.
        HomeFunTags.reportModuleClick(viewBinder.holder.getContext2(), viewBinder.bean);
        // moduleBean comes from the binder's constructor. When it is null, the event report is
        // skipped, but navigation and the module-click report still happen.
        if (viewBinder.viewBinder.moduleBean != null) {
            HomeFunTags.reportAcEventSimple(viewBinder.holder.getContext2(),Integer.toString(viewBinder.bean.getId()),
                    viewBinder.viewBinder.moduleBean.getType(),viewBinder.bean.getOrderNum(),viewBinder.bean.getTitle());
        }
    }

    private static void initPointcut() {
        Factory factory = new Factory("ItemHotSubjectViewBinder.java", ItemHotSubjectClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotsubject.ItemHotSubjectClickListener", "android.view.View", "view", "", "void"), 53);
    }

    static {
        initPointcut();
    }
}
