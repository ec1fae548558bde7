/*
 * Builds tracking parameters from a module bean's type, order number and a label, then sends a
 * block click, block show or game click through ZKYSdkHelper. The module variants return without
 * reporting when the bean is null.
 */
package com.quasanex.game.welfare;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public final class WelfareFunTags {

    public static void reportModuleClick(Context context, BaseModuleBean moduleBean) {
        if(moduleBean == null) {
            return;
        }

        // The event id is the module's numeric id as text, so id 12 becomes "12".
        String eventId = Integer.toString(moduleBean.getId());
        AcParam param = new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), moduleBean.getTitle());
        ZKYSdkHelper.trackBlockClick(context, eventId, param);
    }

    public static void reportModuleClickWithExtra(Context context, BaseModuleBean moduleBean, String extra) {
        if(moduleBean == null) {
            return;
        }

        String eventId = Integer.toString(moduleBean.getId());
        // The title and extra are joined with a colon and space, so title "Tasks" and extra
        // "daily" give "Tasks: daily".
        AcParam param = new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), moduleBean.getTitle() + ": " + extra);
        ZKYSdkHelper.trackBlockClick(context, eventId, param);
    }

    /**
     * Unlike the click variants, the caller supplies the event id, and the extra string replaces
     * the title.
     */
    public static void reportModuleExposure(Context context, BaseModuleBean moduleBean
            , String eventId, String extra) {
        if(moduleBean == null) {
            return;
        }

        AcParam param = new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), extra);
        ZKYSdkHelper.trackBlockShow(context, eventId, param);
    }

    public static void reportModuleEvent(Context context, BaseModuleBean moduleBean
            , String eventId, String extra) {
        if(moduleBean == null) {
            return;
        }

        AcParam param = new AcParam(moduleBean.getType(), moduleBean.getOrderNum(), extra);
        ZKYSdkHelper.trackBlockClick(context, eventId, param);
    }

    /**
     * Needs no module bean and reports through trackGameClick instead of trackBlockClick.
     */
    public static void reportWelfareEvent(Context context, String eventId, String contentType, int orderNum, String extra) {
        AcParam acParam = new AcParam(contentType, orderNum, extra);
        ZKYSdkHelper.trackGameClick(context, eventId, acParam);
    }
}
