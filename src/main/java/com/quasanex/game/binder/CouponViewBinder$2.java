/*
 * Click listener for a whole coupon row. onClick records a join point for the click and passes a
 * closure wrapping onClick_aroundBody0 to FilterAllRepeatAspect.aroundClick. The body runs only
 * when that closure is invoked. It opens the details dialog through the binder's
 * showVoucherDialog, using the holder and goods captured at bind time.
 */
package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.shop.ShopGoodsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CouponViewBinder$2 implements View.OnClickListener {

    /**
     * The static initializer builds this once, and all instances share it.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final CouponViewBinder binder;
    final BaseViewHolder holder;
    final ShopGoodsBean bean;

    static {
        ajc$preClinit();
    }

    // 初始化onClick连接点的静态信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("CouponViewBinder.java", CouponViewBinder$2.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.CouponViewBinder$2", "android.view.View", "view", "", "void"), 110);
    }

    CouponViewBinder$2(CouponViewBinder couponViewBinder, BaseViewHolder baseViewHolder, ShopGoodsBean shopGoodsBean) {
        this.binder = couponViewBinder;
        this.holder = baseViewHolder;
        this.bean = shopGoodsBean;
    }

    static final void onClick_aroundBody0(CouponViewBinder$2 listener, View view, JoinPoint joinPoint) {
        // Goes through the binder, so tracking and dialog setup stay in one method shared with the
        // gift button callback.
        listener.binder.showVoucherDialog(listener.holder, listener.bean);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            FilterAllRepeatAspect instance = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, point};
            instance.aroundClick(new CouponViewBinder$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Lets onClick rethrow any throwable unchanged, though it declares no checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
