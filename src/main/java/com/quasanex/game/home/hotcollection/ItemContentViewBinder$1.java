/*
 * Click listener for the more view of a hot-collection card that sends every click through
 * FilterAllRepeatAspect first. onClick makes a join point from the class-wide static part, wraps
 * itself, the view and that join point in an ItemContentViewBinder$1$AjcClosure1, and gives the
 * closure to aroundClick. handleClick is reached only through that closure's run; it reports
 * analytics when the owning binder has a module, then opens the collection's jump target.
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
import org.aspectj.runtime.reflect.Factory;

class ItemContentViewBinder$1 implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance and every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ItemContentViewBinder outer;
    final BaseViewHolder val$holder;
    final HomeMaterielDataBean val$bean;

    static {
        initStaticPart();
    }

    // builds the static join point describing onClick
    private static void initStaticPart() {
        Factory factory = new Factory("ItemContentViewBinder.java", ItemContentViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotcollection.ItemContentViewBinder$1",
                        "android.view.View", "view", "", "void"), 66);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint jP = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            // If aroundClick never calls the closure's run, nothing else happens for this click.
            aspect.aroundClick(new ItemContentViewBinder$1$AjcClosure1(new Object[]{this, view, jP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect leaves onClick as it is, even a checked one that
            // onClick cannot declare.
            throw sneakyThrow(throwable);
        }
    }

    ItemContentViewBinder$1(ItemContentViewBinder itemContentViewBinder, BaseViewHolder baseViewHolder, HomeMaterielDataBean homeMaterielDataBean) {
        this.outer = itemContentViewBinder;
        this.val$holder = baseViewHolder;
        this.val$bean = homeMaterielDataBean;
    }

    static final void handleClick(ItemContentViewBinder$1 listener, View view, JoinPoint jP) {
        // With a null module both reports are skipped, but the navigation below still runs.
        if (listener.outer.module != null) {
            HomeFunTags.reportModuleClick(listener.val$holder.getContext2(), listener.outer.module);
            HomeFunTags.reportAcEventSimple(listener.val$holder.getContext2(), "" + listener.val$bean.getId(), listener.outer.module.getType(), listener.val$bean.getGameNum(), listener.val$bean.getTitle());
        }
        IntentArgsBean argsBean = new IntentArgsBean();
        argsBean.setTitle(listener.val$bean.getTitle());
        argsBean.setDesc(listener.val$bean.getIntroduction());
        argsBean.setTypeId(7);
        // The title and introduction travel as extra arguments for the opened target.
        RouterManager.getInstance().jumpTarget(listener.val$bean.getJumpTarget(), argsBean);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
