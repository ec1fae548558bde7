/*
 * Click listener for the featured game icon of a V3 hot-collection card; each click goes to
 * FilterAllRepeatAspect's aroundClick wrapped in an ItemContentViewBinderV3$1$AjcClosure1.
 * handleClick runs only if the aspect invokes that closure; it reports a tagged event when the
 * owning binder has a module and then opens the game's details page.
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

class ItemContentViewBinderV3$1 implements View.OnClickListener {
    /**
     * Created once in the static initializer; each click builds its own join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ItemContentViewBinderV3 outer;
    final GameDataBean val$bean;
    final BaseViewHolder val$holder;

    static {
        initStaticPart();
    }

    // builds the static join point describing onClick
    private static void initStaticPart() {
        Factory factory = new Factory("ItemContentViewBinderV3.java", ItemContentViewBinderV3$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.hotcollection.ItemContentViewBinderV3$1",
                        "android.view.View", "view", "", "void"), 67);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint jP = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.aspectOf();
            aspect.aroundClick(new ItemContentViewBinderV3$1$AjcClosure1(new Object[]{this, view, jP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the aspect propagate unchanged, checked ones included.
            throw sneakyThrow(throwable);
        }
    }

    ItemContentViewBinderV3$1(ItemContentViewBinderV3 itemContentViewBinderV3, BaseViewHolder baseViewHolder, GameDataBean gameDataBean) {
        this.outer = itemContentViewBinderV3;
        this.val$holder = baseViewHolder;
        this.val$bean = gameDataBean;
    }

    static final void handleClick(ItemContentViewBinderV3$1 listener, View view, JoinPoint jP) {
        // Only the module's presence is checked; every reported value comes from the game bean,
        // including its tag, position and slot id.
        if (listener.outer.module != null) {
            HomeFunTags.reportAcEventWithTag(listener.val$holder.getContext2(), "" + listener.val$bean.getUc_id(), listener.val$bean.getTag(), listener.val$bean.getPosition(), listener.val$bean.getGamename(), listener.val$bean.getSlotId());
        }
        // Opens details with the game id and classify, whether or not analytics were reported.
        AppManager.openGameDetailsWithClassify(listener.val$holder.getContext2(), listener.val$bean.getGameid(), listener.val$bean.getClassify());
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
