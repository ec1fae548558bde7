/*
 * Handles the download button of the coupon dialog. It opens the game's detail page with the
 * download flag set, closes the dialog and reports the choice. Goods, holder and binder come from
 * the enclosing click listener; the clicked view is used only for the report's context.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.welfare.WelfareFunTags;

class ItemFreeGiftViewBinder$1$1 implements BaseLayer.OnClickListener {
    final ItemFreeGiftViewBinder$1 listener;
    final View anchorView;

    ItemFreeGiftViewBinder$1$1(ItemFreeGiftViewBinder$1 itemFreeGiftViewBinder$1, View view) {
        this.listener = itemFreeGiftViewBinder$1;
        this.anchorView = view;
    }

    @Override
    public void onClick(BaseLayer baseLayer, View view) {
        IntentArgsBean argsBean = new IntentArgsBean();
        // True here, while the usable-status path in the click listener opens details with the
        // flag false.
        argsBean.setDownloadGame(true);
        argsBean.setGameId(Integer.toString(this.listener.goods.getGameId()));
        AppManager.openGameDetailsWithContext(this.listener.holder.getContext2(), argsBean);
        baseLayer.dismiss();
        //弹窗打点统计
        WelfareFunTags.reportModuleExposure(this.anchorView.getContext(), this.listener.binder.mBaseModuleBean,
                Integer.toString(this.listener.goods.getGoodsId()), "弹窗-下载游戏");
    }
}
