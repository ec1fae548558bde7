/*
 * Handles the continue button of the coupon dialog: it asks the binder's request listener to
 * exchange this goods, closes the dialog and reports the choice. With FreeGiftFragment as
 * listener, the exchange is followed by a list refresh.
 */
package com.quasanex.game.welfare.center;

import android.view.View;

import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.util.dialog.base.BaseLayer;
import com.quasanex.game.welfare.WelfareFunTags;

class ItemFreeGiftViewBinder$1$2 implements BaseLayer.OnClickListener {
    final ItemFreeGiftViewBinder$1 listener;
    final View anchorView;

    ItemFreeGiftViewBinder$1$2(ItemFreeGiftViewBinder$1 itemFreeGiftViewBinder$1, View view) {
        this.listener = itemFreeGiftViewBinder$1;
        this.anchorView = view;
    }

    @Override
    public void onClick(BaseLayer baseLayer, View view) {
        //上报使用券请求
        if (null != this.listener.binder.mIReqHttpDataListener) {
            // The goods id travels as the gift id, which the listener reads back under the
            // reqGoodsExchange name. Without a listener, the dialog only closes and reports.
            IntentArgsBean intentArgsBean = new IntentArgsBean();
            intentArgsBean.setGiftId(this.listener.goods.getGoodsId());
            this.listener.binder.mIReqHttpDataListener.requestHttpData("reqGoodsExchange", intentArgsBean);
        }
        baseLayer.dismiss();
        WelfareFunTags.reportModuleExposure(this.anchorView.getContext(), this.listener.binder.mBaseModuleBean,
                Integer.toString(this.listener.goods.getGoodsId()), "弹窗-已下载，继续领取");
    }
}
