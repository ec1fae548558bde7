/*
 * Handles a click on one H5 game item. It records a game click and a block click through
 * ZKYSdkHelper, then opens the game's details with its classify value. onClick builds a join point
 * from the static part set up once at class load. It wraps itself, the view and that point in a
 * closure and gives it to FilterAllRepeatAspect.aroundClick, from which handleClick is reached.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class H5ItemViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final H5ItemViewBinder binder;
    final GameBean bean;
    final BaseViewHolder holder;

    static {
        initStaticParts();
    }

    // Describes the onClick execution join point handed to the repeat-click aspect
    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("H5ItemViewBinder.java", H5ItemViewBinder$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.H5ItemViewBinder$1", "android.view.View", "v", "",
                "void"), 69);
    }

    H5ItemViewBinder$1(H5ItemViewBinder binder, GameBean bean, BaseViewHolder holder) {
        this.binder = binder;
        this.bean = bean;
        this.holder = holder;
    }

    static final void handleClick(H5ItemViewBinder$1 listener, View view, JoinPoint point) {
        // The game click uses the bean's own tag and position, with the clicked view's context.
        ZKYSdkHelper.trackGameClick(view.getContext(), listener.bean.getUc_id(), new AcParam(listener.bean.getTag(), listener.bean.getPosition()));
        // The block click uses a fixed block code, the same position and an empty third value,
        // with the holder's context.
        ZKYSdkHelper.trackBlockClick(listener.holder.getContext2(), listener.bean.getUc_id(), new AcParam("cnxh", listener.bean.getPosition(), ""));
        // Opens the details page only after both tracking calls.
        AppManager.openGameDetailsWithClassify(listener.holder.getContext2(), listener.bean.getGameid(), listener.bean.getClassify());
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            aspect.aroundClick(new H5ItemViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
