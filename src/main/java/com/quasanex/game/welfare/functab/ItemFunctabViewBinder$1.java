/*
 * Click listener for one functab item. onClick builds a JoinPoint from a static part that the
 * class initializer creates once, packs itself, the view and the join point into an AjcClosure1,
 * and passes it to FilterAllRepeatAspect.aroundClick. When the aspect lets the click through, the
 * closure calls onItemClick. That method routes to the bean's jump target and reports the bean
 * through WelfareFunTags.
 */
package com.quasanex.game.welfare.functab;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemFunctabViewBinder$1 implements View.OnClickListener {
    /**
     * Set once by the static initializer and reused for every click; onClick needs it to build
     * each join point.
     */
    private static JoinPoint.StaticPart staticPart;
    final BaseViewHolder holder;
    final HomeMaterielDataBean bean;
    final ItemFunctabViewBinder binder;

    ItemFunctabViewBinder$1(final ItemFunctabViewBinder binder,
                            final HomeMaterielDataBean bean,
                            final BaseViewHolder holder) {
        this.binder = binder;
        this.bean = bean;
        this.holder = holder;
    }

    /**
     * Jumps to the bean's target with its title, then reports the bean with its id as a decimal
     * string and its title, using the holder's context.
     */
    static final void onItemClick(final ItemFunctabViewBinder$1 listener, final View v, final JoinPoint joinPoint) {
        RouterManager.getInstance().jumpTarget(listener.bean.getJumpTarget(), listener.bean.getTitle());
        WelfareFunTags.reportModuleExposure(listener.holder.getContext2(), listener.bean,
                Integer.toString(listener.bean.getId()),listener.bean.getTitle());
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ItemFunctabViewBinder.java",
                ItemFunctabViewBinder$1.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.functab.ItemFunctabViewBinder$1",
                        "android.view.View", "view", "", "void"), 50);
    }

    static {
        initStaticPart();
    }

    // Routes the click through FilterAllRepeatAspect, which decides whether onItemClick runs.
    @Override
    public void onClick(final View v) {
        try {
            final JoinPoint linkClosureAndJoinPoint =
                    Factory.makeJP(ItemFunctabViewBinder$1.staticPart, this, this, v);
            final FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            // The order here must match the casts in the closure's run: listener, then view, then
            // join point.
            final Object[] state = {this, v, linkClosureAndJoinPoint};
            aspectOf.aroundClick(new ItemFunctabViewBinder$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspect or the closure, checked ones included, leaves onClick
            // unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
