/*
 * Sends classify-page analytics. Each method turns a BaseModuleBean into a ZKYSdkHelper call,
 * passing the bean's type and order number inside an AcParam. A null bean makes every method
 * return without reporting.
 */
package com.quasanex.game.classify;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

/**
 * 分类页埋点上报
 *
 */
public class ClassifyFunTags {


    /**
     * Reports a block show keyed by the bean id as a decimal string, with the bean's own title as
     * the AcParam text.
     */
    public static void trackModule(Context context, BaseModuleBean bean) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockShow(
                context, Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), bean.getTitle())
        );
    }

    /**
     * Same show report as trackModule, except the caller's value replaces the title, for example a
     * category load result marker.
     */
    public static void trackModuleValue(Context context, BaseModuleBean bean, String value) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockShow(
                context, Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), value)
        );
    }

    /**
     * Reports a click under the caller's blockId instead of the bean id, with content as the
     * AcParam text.
     */
    public static void trackModuleEvent(Context context, BaseModuleBean bean, String blockId, String content) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockClick(
                context, blockId,
                new AcParam(bean.getType(), bean.getOrderNum(), content)
        );
    }


}
