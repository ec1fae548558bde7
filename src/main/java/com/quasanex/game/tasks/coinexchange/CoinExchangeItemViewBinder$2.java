/*
 * Click listener for a coin-exchange item's root view that does not open the details dialog
 * directly. onClick builds a join point for its own execution and passes a closure over the
 * listener, the view and the join point to FilterAllRepeatAspect.aroundClick. The dialog opens
 * only when that closure runs, through handleClick calling showDetailsDialog on the outer binder
 * with the captured holder and item. The static part describing onClick is built once in the class
 * initializer, before any click.
 */
package com.quasanex.game.tasks.coinexchange;

import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.bean.shop.ShopGoodsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CoinExchangeItemViewBinder$2 implements View.OnClickListener {
    /**
     * Filled by ajc$preClinit from the static initializer; onClick passes it to Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CoinExchangeItemViewBinder outer;
    final BaseViewHolder val$holder;
    final ShopGoodsBean val$item;

    static {
        ajc$preClinit();
    }

    CoinExchangeItemViewBinder$2(CoinExchangeItemViewBinder coinExchangeItemViewBinder, BaseViewHolder baseViewHolder, ShopGoodsBean shopGoodsBean) {
        this.outer = coinExchangeItemViewBinder;
        this.val$holder = baseViewHolder;
        this.val$item = shopGoodsBean;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CoinExchangeItemViewBinder.java", CoinExchangeItemViewBinder$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.tasks.coinexchange.CoinExchangeItemViewBinder$2", "android.view.View", "view", "", "void"), 97);
    }

    static final void handleClick(CoinExchangeItemViewBinder$2 coinExchangeItemViewBinder$2, View view, JoinPoint joinPoint) {
        // Uses the holder and item captured at bind time, not the clicked view.
        coinExchangeItemViewBinder$2.outer.showDetailsDialog(coinExchangeItemViewBinder$2.val$holder, coinExchangeItemViewBinder$2.val$item);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            // The order matters: CoinExchangeItemViewBinder$2$AjcClosure1.run reads index 0 as
            // this listener, index 1 as the view and index 2 as the join point.
            Object[] objArr = {this, view, makeJP};
            aspectOf.aroundClick(new CoinExchangeItemViewBinder$2$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the closure is rethrown unchanged, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
