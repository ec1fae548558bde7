/*
 * Click listener for one boutique item. onClick does no work itself: it builds a join point and a
 * closure holding this listener, the view and that join point, then passes the closure to
 * FilterAllRepeatAspect.aroundClick. The work happens in onClickBody when the closure is run. That
 * work opens the item's jump target through RouterManager when one is set, reports the module
 * click, and reports a game click when the item links to a game. The join point's static part is
 * built once, in the static initializer.
 */
package com.quasanex.game.home.boutique;

import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class ItemBoutiqueViewBinder$1 implements View.OnClickListener {
    /**
     * Shared by all instances: built once in the static block and reused by every onClick to
     * create its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final ItemBoutiqueViewBinder itemBinder;
    final HomeMaterielDataBean bean;
    final BaseViewHolder holder;
    /**
     * Null when the item links to no game; onClickBody then skips the game report.
     */
    final GameBean gameBean;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ItemBoutiqueViewBinder.java", ItemBoutiqueViewBinder$1.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.boutique.ItemBoutiqueViewBinder$1",
                        "android.view.View", "view", "", "void"), 88);
    }

    ItemBoutiqueViewBinder$1(ItemBoutiqueViewBinder itemBoutiqueViewBinder, HomeMaterielDataBean homeMaterielDataBean, BaseViewHolder baseViewHolder, GameBean gameBean) {
        this.itemBinder = itemBoutiqueViewBinder;
        this.bean = homeMaterielDataBean;
        this.holder = baseViewHolder;
        this.gameBean = gameBean;
    }

    /**
     * Static, with the listener passed in explicitly, because it is entered from the closure's run
     * rather than as an instance call.
     */
    static final void onClickBody(ItemBoutiqueViewBinder$1 itemBoutiqueViewBinder$1, View view, JoinPoint joinPoint) {
        // A null or empty jump target skips navigation only; both reports below still run.
        if (!TextUtils.isEmpty(itemBoutiqueViewBinder$1.bean.getJumpTarget())) {
            RouterManager.getInstance().jumpTarget(itemBoutiqueViewBinder$1.bean.getJumpTarget(), itemBoutiqueViewBinder$1.bean.getTitle());
        }
        //模块点击埋点
        HomeFunTags.reportModuleClick(itemBoutiqueViewBinder$1.holder.getContext2(), itemBoutiqueViewBinder$1.itemBinder.module);
        //游戏点击埋点，带上模块类型
        if (itemBoutiqueViewBinder$1.gameBean != null) {
            // The id becomes a string by concatenation with an empty string. The module type,
            // order number, game name and slot id travel with it as tag data.
            HomeFunTags.reportAcEventWithTag(itemBoutiqueViewBinder$1.holder.getContext2(), itemBoutiqueViewBinder$1.bean.getId() + "", itemBoutiqueViewBinder$1.itemBinder.module.getType(), itemBoutiqueViewBinder$1.bean.getOrderNum(), itemBoutiqueViewBinder$1.gameBean.getGamename(), itemBoutiqueViewBinder$1.gameBean.getSlotId());
        }
    }

    //点击经由 FilterAllRepeatAspect 切面执行
    @Override
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(onClickStaticPart, (Object) this, (Object) this, view);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.aspectOf();
            // The order here (listener, view, join point) must match the indices that the
            // closure's run reads back.
            Object[] objArr = new Object[3];
            objArr[0] = this;
            objArr[1] = view;
            objArr[2] = makeJP;
            AroundClosure onClickClosure = new ItemBoutiqueViewBinder$1$OnClickClosure(objArr);
            aspectOf.aroundClick(onClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is rethrown unchanged; sneakyThrow
            // allows this without a throws clause on onClick.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable itself propagates and
        // the method never returns normally.
        throw (T) thrown;
    }
}
