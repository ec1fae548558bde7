/*
 * Click listener for a recommended game's activity text. onClick wraps the click in an AspectJ
 * join point and closure and passes them to FilterAllRepeatAspect's around advice. When the advice
 * proceeds, the closure calls handleClick, which reports analytics if the binder has a module bean
 * and then opens the game details page. The holder, bean and binder are captured when the row is
 * bound, but moduleBean is read from the binder only when the click happens.
 */
package com.quasanex.game.welfare.recommend;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

    class ItemRecommendViewBinder$1 implements View.OnClickListener {

    /**
     * Static join point data for onClick, built once when the class loads and shared by the join
     * point of every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final BaseViewHolder holder;
    final GameBean bean;
    final ItemRecommendViewBinder binder;

    static {
        initStaticPart();
    }

    private static final void initStaticPart() {
        Factory factory = new Factory("ItemRecommendViewBinder.java", ItemRecommendViewBinder$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.recommend.ItemRecommendViewBinder$1", "android.view.View", "view", "", "void"), 92);
    }

    ItemRecommendViewBinder$1(ItemRecommendViewBinder itemRecommendViewBinder, BaseViewHolder baseViewHolder, GameBean gameBean) {
        this.binder = itemRecommendViewBinder;
        this.holder = baseViewHolder;
        this.bean = gameBean;
    }

    @Override
    public void onClick(View view) {
        try {
            // The closure's state order (listener, view, join point) must match the index casts in
            // its run method.
            FilterAllRepeatAspect.aspectOf().aroundClick(new ItemRecommendViewBinder$1$AjcClosure1(new Object[]{this, view, Factory.makeJP(onClickStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this outer throw is never reached; it exists so the
            // statement compiles.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(ItemRecommendViewBinder$1 t_binder, View view, JoinPoint joinPoint) {
        // With no module bean, reporting is skipped but the details page still opens.
        if(t_binder.binder.moduleBean!=null) {
            WelfareFunTags.reportModuleExposure(t_binder.holder.getContext2(),t_binder.binder.moduleBean,t_binder.bean.getGamename(),"活动标签");
            WelfareFunTags.reportWelfareEvent(t_binder.holder.getContext2(),t_binder.bean.getUc_id(),t_binder.bean.getTag(),t_binder.bean.getPosition(),t_binder.bean.getGamename());
        }
        // The classify argument is fixed at 1 for this listener.
        AppManager.openGameDetailsWithClassify(t_binder.holder.getContext2(), t_binder.bean.getGameid(),1);
    }

    // Rethrows a checked throwable from the advice without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
