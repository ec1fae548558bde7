/*
 * Handles a tap on a home operation item. onClick wraps the real work in a closure and hands it to
 * the repeat-click filter aspect, which decides whether performClick runs. performClick reports
 * the tap under the item's module when one is set, then routes to the item's jump target. The
 * static join-point part is built once at class load and reused for every click.
 */
package com.quasanex.game.home.operation;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.HomeFunTags;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.RouterManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemOperaViewBinderV3$1 implements View.OnClickListener {
    /**
     * Describes onClick's signature for the join point; the static initializer sets it before any
     * instance can receive a click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    final ItemOperaViewBinderV3 outer;
    final BaseViewHolder holder;
    final HomeMaterielDataBean bean;

    @Override
    public void onClick(View view) {
        try {
            // the click goes through the repeat-click filter aspect
            FilterAllRepeatAspect.aspectOf().aroundClick(new ItemOperaViewBinderV3$1$AjcClosure1(new Object[]{this, view, Factory.makeJP(joinPointStaticPart, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows anything the advice throws unchanged, including checked exceptions that onClick
     * cannot declare; the generic cast is erased, so nothing is wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs only if the aspect proceeds with the closure; the view and joinPoint arguments are not
     * used here.
     */
    static final void performClick(final ItemOperaViewBinderV3$1 listener, View view, JoinPoint joinPoint) {
        // Reporting needs a module, but the tap still navigates without one. The id is turned into
        // a string by concatenation, so id 42 is sent as "42".
        if (listener.outer.module!=null){
            HomeFunTags.reportModuleClick(listener.holder.getContext2(),listener.outer.module);
            HomeFunTags.reportModuleEventWithTitle(listener.holder.getContext2(),listener.outer.module,listener.bean.getId()+"",listener.bean.getTitle());
        }
        RouterManager.getInstance().jumpTarget(listener.bean.getJumpTarget(),listener.bean.getTitle());
    }

    private static void initJoinPointFactory() {
        Factory factory = new Factory("ItemOperaViewBinderV3.java", ItemOperaViewBinderV3$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.home.operation.ItemOperaViewBinderV3$1", "android.view.View", "view", "", "void"), 63);
    }

    static {
        // Runs once when the class loads, so the static part exists before the first onClick
        // builds a join point from it.
        ItemOperaViewBinderV3$1.initJoinPointFactory();
    }

    ItemOperaViewBinderV3$1(ItemOperaViewBinderV3 outer, BaseViewHolder holder, HomeMaterielDataBean bean) {
        this.outer = outer;
        this.holder = holder;
        this.bean = bean;
    }
}
