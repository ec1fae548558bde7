/*
 * Sends analytics events for a notification's module bean through ZKYSdkHelper: reportEvent tracks
 * a block show tagged with the action, while reportEventByName tracks a block click named by the
 * action. A null bean sends nothing.
 */
package com.quasanex.game.notification;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class NotificationFunTags {
    public static void reportEvent(Context context, BaseModuleBean bean, String action) {
        if (bean == null){
            return;
        }
        ZKYSdkHelper.trackBlockShow(context, Integer.toString(bean.getId()),
                new AcParam(bean.getType(),bean.getOrderNum(), action));
    }

    public static void reportEventByName(Context context, BaseModuleBean bean, String action, String name) {
        if (bean == null){
            return;
        }
        ZKYSdkHelper.trackBlockClick(context, action,
                new AcParam(bean.getType(), bean.getOrderNum(), name));
    }

}
