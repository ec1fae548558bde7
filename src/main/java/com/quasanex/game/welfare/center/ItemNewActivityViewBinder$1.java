/*
 * Click listener for one new-activity list item, holding the binder, the bound bean and that
 * item's view holder. onClick does not act directly: it builds a join point for the click and
 * gives FilterAllRepeatAspect a closure whose run calls handleClick. handleClick opens the bean's
 * jump target through the router, passing the bean title as the page title. It then reports module
 * exposure with the holder's context, the bean, its id as text and its title. onClick reads
 * onClickStaticPart, which the static block fills when the class loads.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemNewActivityViewBinder$1 implements View.OnClickListener {
    final ItemNewActivityViewBinder binder;

    //点击先交给FilterAllRepeatAspect处理，再执行handleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // The array order this, view, joinPoint must match the indexes 0, 1 and 2 that the
            // closure's run reads back.
            FilterAllRepeatAspect.getInstance().aroundClick(new ItemNewActivityViewBinder$1$AjcClosure1(new Object[]{
                this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The outer throw is never reached; sneakyThrow itself throws, and writing it as a
            // throw lets onClick rethrow any Throwable from the advice unchanged without declaring
            // it.
            throw sneakyThrow(throwable);
        }
    }
    
    final HomeMaterielDataBean bean;
    final BaseViewHolder holder;
    
    ItemNewActivityViewBinder$1(ItemNewActivityViewBinder paramItemNewActivityViewBinder, HomeMaterielDataBean paramHomeMaterielDataBean, BaseViewHolder paramBaseViewHolder)
    {
        this.binder = paramItemNewActivityViewBinder;
        this.bean = paramHomeMaterielDataBean;
        this.holder = paramBaseViewHolder;
    }
    
    /**
     * Static and given the listener explicitly, so the closure can call it with the values
     * unpacked from its state array.
     */
    static final void handleClick(ItemNewActivityViewBinder$1 listener, View view, JoinPoint joinPoint) {
        IntentArgsBean intentArgsBean = new IntentArgsBean();
        intentArgsBean.setTitle(listener.bean.getTitle());
        RouterManager.getInstance().jumpTarget(listener.bean.getJumpTarget(), intentArgsBean);
        WelfareFunTags.reportModuleExposure(listener.holder.getContext(), listener.bean, Integer.toString(listener.bean.getId()), listener.bean.getTitle());
    }

    /**
     * The cast to T is unchecked and erased at run time, so the thrown object keeps its real type
     * and a checked exception escapes undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ItemNewActivityViewBinder.java", ItemNewActivityViewBinder$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.center.ItemNewActivityViewBinder$1", "android.view.View", "view", "", "void"), 50);
    }
    
    private static JoinPoint.StaticPart onClickStaticPart;
}
