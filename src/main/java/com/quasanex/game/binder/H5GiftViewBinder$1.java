/*
 * Toggles a gift card between its full gift list and its first three gifts when the expand text is
 * clicked. The expanded flag lives on the H5GameGiftBean, so it survives rebinding, and the
 * adapter built by the binder is reloaded in place. Clicks reach handleClick through a join point
 * and closure passed to FilterAllRepeatAspect.aroundClick.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.H5GameGiftBean;

import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class H5GiftViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MultiTypeAdapter adapter;
    final H5GiftViewBinder binder;
    final H5GameGiftBean bean;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point handed to the repeat-click aspect
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("H5GiftViewBinder.java", H5GiftViewBinder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.H5GiftViewBinder$1", "android.view.View", "v", "",
                "void"), 54);
    }

    H5GiftViewBinder$1(H5GiftViewBinder binder, H5GameGiftBean bean, MultiTypeAdapter adapter) {
        this.binder = binder;
        this.bean = bean;
        this.adapter = adapter;
    }

    static final void handleClick(H5GiftViewBinder$1 listener, View view, JoinPoint point) {
        // Flips the flag first, then picks the list from the new value. For six gifts, the first
        // click shows all six and the next click goes back to three.
        listener.bean.setExpand(!listener.bean.isExpand());
        if(listener.bean.isExpand()){
            listener.adapter.setItems(listener.bean.getGift_list());
        }else {
            // The collapsed view shows indexes 0 to 2, so subList needs at least three gifts; the
            // binder makes the expand text visible only when there are four or more.
            listener.adapter.setItems(listener.bean.getGift_list().subList(0,3));
        }
        // Redraws the whole list because the item count changes.
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            aspect.aroundClick(new H5GiftViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
