/*
 * Static helpers that turn a module bean into analytics events. Each one builds an AcParam from
 * the bean's type, its order number and a title, then hands that to ZKYSdkHelper together with the
 * bean id or an action type. A null bean is ignored, and nothing is reported.
 */
package com.quasanex.game.mine;

import android.content.Context;
import android.support.annotation.Keep;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

@Keep
public final class MineFunTags {
    /**
     * 上报模块展示
     */
    public static void tagBlockShow(Context context, BaseModuleBean baseModuleBean) {
        if (baseModuleBean == null) return;

        String mem = Integer.toString(baseModuleBean.getId());
        ZKYSdkHelper.trackBlockShow(context, mem, new AcParam(baseModuleBean.getType(),
                baseModuleBean.getOrderNum(), baseModuleBean.getTitle()));
    }

    /**
     * 上报模块展示，标题后附加文字
     */
    public static void tagBlockShow(Context context, BaseModuleBean baseModuleBean, String title) {
        if (baseModuleBean == null) return;

        String mem = Integer.toString(baseModuleBean.getId());
        // The title sent here is the bean title, then ": ", then the given title, so "Gifts" and
        // "Hot" are sent as "Gifts: Hot".
        ZKYSdkHelper.trackBlockShow(context, mem, new AcParam(baseModuleBean.getType(),
                baseModuleBean.getOrderNum(), baseModuleBean.getTitle() + ": " + title));
    }

    /**
     * 点击动作
     */
    public static void tagBlockClick(Context context, BaseModuleBean baseModuleBean,
                                     String actionType, String title) {
        if (baseModuleBean == null) return;

        // The click event passes the caller's actionType where the show events pass the module id,
        // and it uses the given title in place of the bean title.
        ZKYSdkHelper.trackBlockClick(context, actionType, new AcParam(baseModuleBean.getType(),
                baseModuleBean.getOrderNum(), title));
    }
}
