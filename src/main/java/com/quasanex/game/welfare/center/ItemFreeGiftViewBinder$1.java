/*
 * Click handler for a coupon item's action button. onClick builds an AspectJ join point and hands
 * a closure to FilterAllRepeatAspect, whose around advice decides whether handleItemClick runs.
 * handleItemClick reports the tap, then branches on login state and goods status. A claimable
 * coupon opens a yes/no dialog whose buttons are the $1$1 and $1$2 listeners, and a usable one
 * opens the game's details. A logged-out user is sent to login after the binder records the
 * pending goods id.
 */
package com.quasanex.game.welfare.center;

import android.view.View;
import android.widget.Button;

import com.quasanex.game.adapter.base.BaseViewHolder;
import com.quasanex.game.aspectjx.FilterAllRepeatAspect;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.shop.ShopGoodsBean;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.welfare.WelfareFunTags;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemFreeGiftViewBinder$1 implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by all instances; onClick passes it to makeJP
     * on every tap.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final ItemFreeGiftViewBinder binder;
    final ShopGoodsBean goods;
    final BaseViewHolder holder;

    ItemFreeGiftViewBinder$1(ItemFreeGiftViewBinder itemFreeGiftViewBinder, ShopGoodsBean shopGoodsBean,
                             BaseViewHolder baseViewHolder) {
        this.binder = itemFreeGiftViewBinder;
        this.goods = shopGoodsBean;
        this.holder = baseViewHolder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ItemFreeGiftViewBinder.java", ItemFreeGiftViewBinder$1.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "com.quasanex.game.welfare.center.ItemFreeGiftViewBinder$1", "android.view.View", "view", "", "void"), 132);
    }

    static {
        initJoinPoints();
    }

    /**
     * The three parameters match the closure's state order; the join point is not read here.
     */
    static final void handleItemClick(ItemFreeGiftViewBinder$1 itemFreeGiftViewBinder$1, View view, JoinPoint joinPoint) {
        //领取打点
        WelfareFunTags.reportModuleExposure(view.getContext(), itemFreeGiftViewBinder$1.binder.mBaseModuleBean,
                Integer.toString(itemFreeGiftViewBinder$1.goods.getGoodsId()), "按钮");
        if (LoginControl.isLogin()) {
            final String noticeText = "请安装《" + itemFreeGiftViewBinder$1.goods.getGameName() + "》后再使用券";
            // Status 1 opens a dialog that asks the user to install the named game first, offering
            // download or continue.
            if (itemFreeGiftViewBinder$1.goods.getStatus() == 1) {//可领取
                DialogFactory.showYesNoDialogByBtnText(itemFreeGiftViewBinder$1.holder.getContext2(),
                        noticeText, "下载游戏", "已下载，继续领取",
                        new ItemFreeGiftViewBinder$1$1(itemFreeGiftViewBinder$1, view),
                        new ItemFreeGiftViewBinder$1$2(itemFreeGiftViewBinder$1, view));
                WelfareFunTags.reportModuleExposure(view.getContext(), itemFreeGiftViewBinder$1.binder.mBaseModuleBean,
                        Integer.toString(itemFreeGiftViewBinder$1.goods.getGoodsId()), "领取");
                return;
            } else if (itemFreeGiftViewBinder$1.goods.getStatus() == 2) {//可使用
                IntentArgsBean argsBean = new IntentArgsBean();
                argsBean.setDownloadGame(false);
                argsBean.setGameId(Integer.toString(itemFreeGiftViewBinder$1.goods.getGameId()));
                AppManager.openGameDetailsWithContext(itemFreeGiftViewBinder$1.holder.getContext2(), argsBean);
                WelfareFunTags.reportModuleExposure(view.getContext(), itemFreeGiftViewBinder$1.binder.mBaseModuleBean,
                        Integer.toString(itemFreeGiftViewBinder$1.goods.getGoodsId()), "去使用");
                return;
            } else {
                return;
            }
        }
        // Reached only when not logged in. These fields let FreeGiftFragment.onResume reload the
        // list, and let the binder replay this click when the same goods id is bound after login.
        itemFreeGiftViewBinder$1.binder.mIsGotoLogin = true;
        // The cast relies on this listener being set on the binder's Button.
        itemFreeGiftViewBinder$1.binder.mCurActionBtn = (Button) view;
        itemFreeGiftViewBinder$1.binder.mCurGiftIdSkipLogin = itemFreeGiftViewBinder$1.goods.getGoodsId();
        AppManager.startActivityByClass(itemFreeGiftViewBinder$1.holder.getContext2(), LoginActivity.class);
        WelfareFunTags.reportModuleExposure(view.getContext(), itemFreeGiftViewBinder$1.binder.mBaseModuleBean,
                Integer.toString(itemFreeGiftViewBinder$1.goods.getGoodsId()), "按钮-跳到登录");
    }

    @Override
    public void onClick(View view) {
        //经FilterAllRepeatAspect过滤重复点击后再执行handleItemClick
        try {
            // The listener is passed as both this and target, with the view as the only argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object) this, (Object) this, view);
            FilterAllRepeatAspect aspectOf = FilterAllRepeatAspect.getInstance();
            Object[] objArr = new Object[]{this, view, joinPoint};
            // The around advice receives the closure; whether handleItemClick runs is up to
            // FilterAllRepeatAspect.
            aspectOf.aroundClick(new ItemFreeGiftViewBinder$1$AjcClosure1(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged so onClick keeps the plain
            // listener signature.
            throw sneakyThrow(throwable);
        }

    }

    /**
     * T is inferred as an unchecked type at the call site, so checked exceptions escape without
     * being declared or wrapped; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
