/*
 * Static helpers that turn home-module beans and game clicks into ZKYSdkHelper tracking calls,
 * each packing a type, order number and title, plus an optional extra, into an AcParam. The module
 * methods skip a null bean; the game-click methods pass their arguments straight through.
 */
package com.quasanex.game.home;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public final class HomeFunTags {

    /**
     * Sends a block-show event keyed by the module id as a decimal string, so id 2004 becomes
     * "2004".
     */
    public static void reportModuleExposure(Context context, BaseModuleBean bean){
        if(bean == null){
            return;
        }
        ZKYSdkHelper.trackBlockShow(context,
                Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), bean.getTitle()));
    }


    public static void reportModuleClick(Context context, BaseModuleBean bean){
        if(bean == null){
            return;
        }
        ZKYSdkHelper.trackBlockClick(context,
                Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), bean.getTitle()));

    }

    /**
     * Makes the same call as reportAcEventWithTag; the last argument becomes the AcParam's fourth
     * field.
     */
    public static void reportAcEvent(Context context, String targetId,
                                           String type, int orderNum, String title, String extra){
        ZKYSdkHelper.trackGameClick(context, targetId,
                new AcParam(type, orderNum, title, extra));
    }
    /**
     * Same as reportAcEventWithTag with a null tag.
     */
    public static void reportAcEventSimple(Context context, String targetId,
                                           String type, int orderNum, String title){
        reportAcEventWithTag(context, targetId, type, orderNum, title, null);
    }

    public static void reportAcEventWithTag(Context context, String targetId,
                                            String type, int orderNum,
                                            String title, String tag){
        ZKYSdkHelper.trackGameClick(context, targetId,
                new AcParam(type, orderNum, title, tag));
    }


    /**
     * Sends a block-click event; the given id serves as both the block key and the AcParam's
     * fourth field, and subTitle takes the place of the module title.
     */
    public static void reportModuleEventWithTitle(Context context,
                                                  BaseModuleBean bean,
                                                  String id,
                                                  String subTitle){
        if(bean == null){
            return;
        }
        ZKYSdkHelper.trackBlockClick(context,
                id, new AcParam(bean.getType(), bean.getOrderNum(), subTitle,
                        id));
    }

    /**
     * Sends a show event titled with the module title, a colon and the suffix, such as "Hot: 3"; a
     * null title gives "null: 3".
     */
    public static void reportModuleEventWithSuffix(Context context,
                                                   BaseModuleBean bean,
                                                   String suffix){
        if(bean == null){
            return;
        }
        ZKYSdkHelper.trackBlockShow(context,
                Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), bean.getTitle() + ": " + suffix));
    }



}
