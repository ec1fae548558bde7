/*
 * Handles a click on one function item. onClick packs itself, the view and a join point into an
 * ItemFuncViewBinder$1$AjcClosure1 and hands it to FilterAllRepeatAspect.aroundClick, which
 * decides whether onClickBody runs. The static description of the join point is built once, when
 * the class initializes. onClickBody passes the bound bean to the binder's listener only if the
 * bean has a non-empty jump target and a listener is set.
 */
package com.quasanex.game.mine;

import android.text.TextUtils;
import android.view.View;

import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.home.bean.HomeMaterielDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemFuncViewBinder$1 implements View.OnClickListener {
    /**
     * ajc$preClinit sets this once from the static initializer, and every instance of this
     * listener shares it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final ItemFuncViewBinder this$0;
    final HomeMaterielDataBean val$bean;

    ItemFuncViewBinder$1(ItemFuncViewBinder binder, HomeMaterielDataBean homeMaterielDataBean) {
        this.this$0 = binder;
        this.val$bean = homeMaterielDataBean;
    }

    static  {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("ItemFuncViewBinder.java", ItemFuncViewBinder$1.class);
        onClickStaticPart =
        factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quasanex.game.mine.ItemFuncViewBinder$1", "android.view.View", "view", "", "void"), 56);
    }

    static final void onClickBody(ItemFuncViewBinder$1 clickListener, View view, JoinPoint joinPoint) {
        // TextUtils.isEmpty is true for both null and "", so a bean with no jump target makes the
        // click do nothing.
        if (!TextUtils.isEmpty(clickListener.val$bean.getJumpTarget())) {
            if (clickListener.this$0.listener != null) {
                clickListener.this$0.listener.onFuncItemClick(clickListener.val$bean);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, (Object) this, (Object) this, view);
            FilterAllRepeatAspect filterAllRepeatAspect = FilterAllRepeatAspect.getInstance();
            // The order must match the casts in ItemFuncViewBinder$1$AjcClosure1.run: index 0 is
            // the listener, 1 the view and 2 the join point. Any other order fails with a
            // ClassCastException there.
            Object[] args = new Object[]{this, view, joinPoint};
            filterAllRepeatAspect.aroundClick(new ItemFuncViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            // rethrow$ rethrows any throwable unchanged, checked ones included, through an
            // unchecked generic cast. Its RuntimeException return type only lets this line be
            // written as a throw.
            throw ItemFuncViewBinder$1.rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }
}
