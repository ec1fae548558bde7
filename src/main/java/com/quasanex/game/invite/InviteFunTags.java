/*
 * Static helpers that report module exposure and click events through ZKYSdkHelper, building an
 * AcParam from the bean's type and order number plus a title. Each one returns silently when the
 * bean is null, so callers may pass list items without checking them first.
 */
package com.quasanex.game.invite;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class InviteFunTags {

    public static void reportModule(Context context, BaseModuleBean bean) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockShow(context,
                Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), bean.getTitle()));
    }

    public static void reportModuleWithTitle(Context context, BaseModuleBean bean, String title) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockShow(context,
                Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), title));
    }

    /**
     * Unlike the two show reporters, this sends a click event and uses the caller's key as the
     * block id instead of the bean's id.
     */
    public static void reportModuleByKey(Context context, BaseModuleBean bean, String key, String title) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockClick(context,
                key,
                new AcParam(bean.getType(), bean.getOrderNum(), title));
    }

}
