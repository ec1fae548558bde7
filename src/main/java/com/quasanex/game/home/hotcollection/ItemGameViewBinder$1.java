/*
 * Click listener for one game row inside a hot-collection card; each click goes to
 * FilterAllRepeatAspect's aroundClick wrapped in an ItemGameViewBinder$1$AjcClosure1 that holds
 * this listener, the view and a fresh join point. handleClick, run only through that closure,
 * reports analytics under the row binder's module when one is set, then opens the game's details
 * by id.
 */
package com.quasanex.game.home.hotcollection;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.GameDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemGameViewBinder$1 implements View.OnClickListener {
    /**
     * Built once per class and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ItemGameViewBinder outer;
    final GameDataBean val$bean;
    final BaseViewHolder val$holder;

    static {
        initStaticPart();
    }

    // builds the static join point describing onClick
    private static void initStaticPart() {
        Factory factory = new Factory("ItemGameViewBinder.java", ItemGameViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotcollection.ItemGameViewBinder$1",
                        "android.view.View", "v", "", "void"), 79);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jP = Factory.makeJP(ajc$tjp_0, this, this, v);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            aspect.aroundClick(new ItemGameViewBinder$1$AjcClosure1(new Object[]{this, v, jP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect pass through unchanged.
            throw sneakyThrow(throwable);
        }
    }

    ItemGameViewBinder$1(ItemGameViewBinder itemGameViewBinder, BaseViewHolder baseViewHolder, GameDataBean gameDataBean) {
        this.outer = itemGameViewBinder;
        this.val$holder = baseViewHolder;
        this.val$bean = gameDataBean;
    }

    static final void handleClick(ItemGameViewBinder$1 listener, View v, JoinPoint jP) {
        if (listener.outer.module != null) {
            HomeFunTags.reportModuleClick(listener.val$holder.getContext2(), listener.outer.module);
            // The tag slot of this event carries the module's type rather than a game tag, and the
            // game id becomes a string by concatenation.
            HomeFunTags.reportAcEventWithTag(listener.val$holder.getContext2(), "" + listener.val$bean.getGameid(), listener.outer.module.getType(), listener.val$bean.getPosition(), listener.val$bean.getGamename(), listener.val$bean.getSlotId());
        }
        // Details open by game id alone, with or without a module.
        AppManager.openGameDetailsById(listener.val$holder.getContext2(), listener.val$bean.getGameid());
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
