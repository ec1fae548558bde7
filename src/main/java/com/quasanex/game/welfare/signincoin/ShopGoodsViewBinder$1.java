/*
 * Click listener for one shop goods item, holding the binder, goods bean and view holder from one
 * bind. onClick wraps this listener, the view and a new join point in
 * ShopGoodsViewBinder$1$AjcClosure1 and passes it to FilterAllRepeatAspect.filterRepeatClick. The
 * closure calls onClick_aroundBody0. That body opens WelfareDetailsActivity with the goods id and
 * reports the click under the binder's module bean.
 */
package com.quasanex.game.welfare.signincoin;

import android.os.Bundle;
import android.view.View;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.ui.welfare.WelfareDetailsActivity;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShopGoodsViewBinder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final  ShopGoodsViewBinder binder;
    final  ShopGoodsBean bean;
    final  BaseViewHolder holder;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {

        Factory factory = new Factory("ShopGoodsViewBinder.java", ShopGoodsViewBinder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.signincoin.ShopGoodsViewBinder$1", "android.view.View", "v", "", "void"), 55);
    }

    /**
     * A new listener is created on every bind, so it always refers to the goods bound at that
     * time.
     */
    ShopGoodsViewBinder$1(ShopGoodsViewBinder shopGoodsViewBinder, ShopGoodsBean shopGoodsBean, BaseViewHolder baseViewHolder) {
        this.binder = shopGoodsViewBinder;
        this.bean = shopGoodsBean;
        this.holder = baseViewHolder;
    }



    static final void onClick_aroundBody0( ShopGoodsViewBinder$1 shopGoodsViewBinder$1, View view, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // The numeric id is sent as a string under "goods_id"; for example, 1024 becomes "1024".
        bundle.putString("goods_id", shopGoodsViewBinder$1.bean.getGoodsId() + "");
        AppManager.readyGo(shopGoodsViewBinder$1.holder.getContext2(), WelfareDetailsActivity.class, bundle);
        // mBaseModuleBean is read from the binder at click time, so it stays null unless
        // setBaseModule was called. The goods id is the report label and the game name its extra
        // text.
        WelfareFunTags.reportModuleExposure(view.getContext(),shopGoodsViewBinder$1.binder.mBaseModuleBean,Integer.toString(shopGoodsViewBinder$1.bean.getGoodsId()),shopGoodsViewBinder$1.bean.getGameName());
    }

    // 点击经 FilterAllRepeatAspect 过滤重复点击后再执行
    @Override
    public void onClick(final View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            FilterAllRepeatAspect aspect = FilterAllRepeatAspect.getInstance();
            Object[] args = {this, view, makeJP};
            aspect.filterRepeatClick(new ShopGoodsViewBinder$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows any Throwable from the aspect, checked or not, without wrapping it;
            // sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
