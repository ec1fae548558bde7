/*
 * Handles taps on a new-game item icon. onClick wraps itself, the view and a join point in an
 * ItemNewgameClickClosure for FilterAllRepeatAspect, and handleClick runs when that closure is
 * run. The join-point static part is built in the static initialiser before any click.
 */
package com.quasanex.game.home.newgame;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemNewgameClickListener implements View.OnClickListener {

    final BaseViewHolder holder;
    final HomeMaterielDataBean bean;
    final ItemNewgameViewBinder viewBinder;

    /**
     * Note the order binder, holder, bean, unlike the hot-subject item listener.
     */
    ItemNewgameClickListener(ItemNewgameViewBinder viewBinder, BaseViewHolder holder, HomeMaterielDataBean bean) {
        this.viewBinder = viewBinder;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // 点击交由 FilterAllRepeatAspect 处理，再经闭包执行 handleClick
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            // The array order listener, view, join point must match the casts in
            // ItemNewgameClickClosure.run.
            aspect.filterRepeatClick(new ItemNewgameClickClosure(new Object[]{this, view,  joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart staticPart;
    static final void handleClick(final ItemNewgameClickListener viewBinder, final android.view.View view,org.aspectj.lang.JoinPoint joinPoint) {
        // Both reports need the module bean, which is also the subject of the module-click report;
        // if it is null, neither report is sent.
        if (viewBinder.viewBinder.moduleBean != null) {
            HomeFunTags.reportModuleClick(viewBinder.holder.getContext2(), viewBinder.viewBinder.moduleBean);
            // "" + id turns the int id into its decimal string, the same as Integer.toString.
            HomeFunTags.reportAcEventSimple(viewBinder.holder.getContext2(),"" + viewBinder.bean.getId(),
                    viewBinder.viewBinder.moduleBean.getType(),viewBinder.bean.getOrderNum(),viewBinder.bean.getTitle());
        }
        // Navigation runs after reporting and whatever moduleBean holds, always with an empty
        // title.
        RouterManager.getInstance().jumpTarget(viewBinder.bean.getJumpTarget(),"");
    }

    private static void initPointcut() {
        Factory factory = new Factory("ItemNewgameViewBinder.java", ItemNewgameClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.newgame.ItemNewgameClickListener", "android.view.View", "view", "", "void"), 60);
    }

    static {
        initPointcut();
    }
}
