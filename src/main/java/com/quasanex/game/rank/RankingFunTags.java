/*
 * Reports a block-click event through ZKYSdkHelper, using the module's id as a string plus its
 * type, order number and title; a null module reports nothing.
 */
package com.quasanex.game.rank;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class RankingFunTags {

    /**
     * 上报打开排行榜的统计事件
     */
    public static void openRanking(Context context, BaseModuleBean acParam){
        if(acParam == null){
            return;
        }
        ZKYSdkHelper.trackBlockClick(context, Integer.toString(acParam.getId()), new AcParam(acParam.getType(), acParam.getOrderNum(), acParam.getTitle()));
    }

}
