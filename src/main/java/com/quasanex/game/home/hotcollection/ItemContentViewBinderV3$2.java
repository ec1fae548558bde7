/*
 * Click listener for the more view of a V3 hot-collection card; each click goes through
 * FilterAllRepeatAspect's aroundClick with an ItemContentViewBinderV3$2$AjcClosure1 wrapping this
 * listener, the view and a fresh join point. handleClick, reached only through the closure,
 * reports the module click when a module is set, then opens the collection's jump target through
 * RouterManager with its title and introduction.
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

class ItemContentViewBinderV3$2 implements View.OnClickListener {
    /**
     * Shared static part, built once per class and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ItemContentViewBinderV3 outer;
    final HomeMaterielDataBean val$bean;
    final BaseViewHolder val$holder;

    static {
        initStaticPart();
    }

    // builds the static join point describing onClick
    private static void initStaticPart() {
        Factory factory = new Factory("ItemContentViewBinderV3.java", ItemContentViewBinderV3$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotcollection.ItemContentViewBinderV3$2",
                        "android.view.View", "view", "", "void"), 77);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint jP = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            aspect.aroundClick(new ItemContentViewBinderV3$2$AjcClosure1(new Object[]{this, view, jP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    ItemContentViewBinderV3$2(ItemContentViewBinderV3 itemContentViewBinderV3, BaseViewHolder baseViewHolder, HomeMaterielDataBean homeMaterielDataBean) {
        this.outer = itemContentViewBinderV3;
        this.val$holder = baseViewHolder;
        this.val$bean = homeMaterielDataBean;
    }

    static final void handleClick(ItemContentViewBinderV3$2 listener, View view, JoinPoint jP) {
        // With a null module both reports are skipped, yet navigation still runs.
        if (listener.outer.module != null) {
            HomeFunTags.reportModuleClick(listener.val$holder.getContext2(), listener.outer.module);
            // The event label is the collection title plus a ":更多" suffix, so a title of "Top" is
            // reported as "Top:更多"; the id becomes a string by concatenation.
            HomeFunTags.reportModuleEventWithTitle(listener.val$holder.getContext2(), listener.outer.module, "" + listener.val$bean.getId(), listener.val$bean.getTitle() + ":更多");
        }
        IntentArgsBean argsBean = new IntentArgsBean();
        argsBean.setTitle(listener.val$bean.getTitle());
        argsBean.setDesc(listener.val$bean.getIntroduction());
        argsBean.setTypeId(7);
        RouterManager.getInstance().jumpTarget(listener.val$bean.getJumpTarget(), argsBean);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
