package com.quasanex.game.binder;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.shop.ShopGoodsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpecialCoinViewBinder$2 implements View.OnClickListener {
    /**
     * Static description of the onClick execution. ajc$preClinit fills it once in the static
     * initializer, before any click can use it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final SpecialCoinViewBinder this$0;
    final BaseViewHolder val$holder;
    final ShopGoodsBean val$bean;

    static {
        ajc$preClinit();
    }

    SpecialCoinViewBinder$2(SpecialCoinViewBinder specialCoinViewBinder, BaseViewHolder baseViewHolder, ShopGoodsBean shopGoodsBean) {
        this.this$0 = specialCoinViewBinder;
        this.val$holder = baseViewHolder;
        this.val$bean = shopGoodsBean;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SpecialCoinViewBinder.java", SpecialCoinViewBinder$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.binder.SpecialCoinViewBinder$2", "android.view.View", "view", "", "void"), 122);
    }

    /**
     * Static, so it takes the listener explicitly. The view and join point are not used here.
     */
    static final void onClick_aroundBody0(SpecialCoinViewBinder$2 specialCoinViewBinder$2, View view, JoinPoint joinPoint) {
        specialCoinViewBinder$2.this$0.showVoucherDetails(specialCoinViewBinder$2.val$holder, specialCoinViewBinder$2.val$bean);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            Object[] objArr = new Object[]{this, view, joinPoint};
            aspectOf.aroundClick(new SpecialCoinViewBinder$2$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Any throwable from the advice, checked or not, leaves onClick unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
