/*
 * Sends analytics events for clicks on game-detail modules through ZKYSdkHelper, building an
 * AcParam from the module's type, its order number and a label. Each method does nothing when the
 * module is null.
 */
package com.quasanex.game.ui.game.details;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

/**
 * Describe: 游戏详情页面的功能埋点
 */
public class DetailsFunTags {

    /**
     * 统计模块点击(点击模块本身)
     */
    public static void trackModuleClick(Context context, BaseModuleBean moduleBean){
        if(null == moduleBean) return ;

        // The module id is sent as its decimal string, e.g. id 42 becomes "42".
        ZKYSdkHelper.trackBlockClick(context,
                Integer.toString(moduleBean.getId()),
                new AcParam(moduleBean.getType(),
                        moduleBean.getOrderNum(),
                        moduleBean.getTitle()));
    }

    /**
     * 统计模块点击，在模块标题后面拼上额外信息
     */
    public static void trackModuleClickWithExtra(Context context, BaseModuleBean moduleBean, String extraInfo){
        if(null == moduleBean) return ;

        // The label is the title, a colon and the extra text, e.g. title "Gifts" with extra "3"
        // gives "Gifts:3"; a null extra gives "Gifts:null".
        ZKYSdkHelper.trackBlockClick(context,
                Integer.toString(moduleBean.getId()),
                new AcParam(moduleBean.getType(),
                        moduleBean.getOrderNum(),
                        moduleBean.getTitle()+":"+extraInfo));
    }

    /**
     * 统计模块点击(点击模块子元素)
     */
    public static void trackModuleClickWithSource(Context context, BaseModuleBean moduleBean, String source, String title){
        if(null == moduleBean) return ;

        // Unlike the two methods above, this reports a game click keyed by source instead of the
        // module id, and it uses the given title instead of the module's.
        ZKYSdkHelper.trackGameClick(context,
                source,
                new AcParam(moduleBean.getType(),
                moduleBean.getOrderNum(),
                title));
    }
}
