/*
 * Sends download analytics through ZKYSdkHelper, one method per event name. Click reports from
 * DownloadHelper use sendSyncEvent with the caller's context and an AcParam built from the bean's
 * tag, position, game name and slot id. Lifecycle reports use sendEvent with no context and,
 * except for errors and deletes, no parameters. The two SDK methods at the end forward to
 * trackBlockShow and trackBlockClick, which the non-wifi dialog path uses.
 */
package com.quasanex.game.down;

import android.content.Context;

import com.quasanex.game.bean.GameBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class DownloadStat {




    /**
     * The bean must be non-null, since its getters fill the AcParam. The other click reports below
     * use the same parameters and differ only in event name.
     */
    public static void reportDownClick(Context context,GameBean bean){

        ZKYSdkHelper.sendSyncEvent(context,"btn_down",bean.getGameid(),new AcParam(bean.getTag(),bean.getPosition(),bean.getGamename(),bean.getSlotId()));
    }

    public static void reportPauseClick(Context context,GameBean bean){

        ZKYSdkHelper.sendSyncEvent(context,"btn_pause",bean.getGameid(),new AcParam(bean.getTag(),bean.getPosition(),bean.getGamename(),bean.getSlotId()));

    }

    public static void reportContinueClick(Context context,GameBean bean){

        ZKYSdkHelper.sendSyncEvent(context,"btn_continue",bean.getGameid(),new AcParam(bean.getTag(),bean.getPosition(),bean.getGamename(),bean.getSlotId()));
    }

    public static void reportInstallClick(Context context,GameBean bean){

        ZKYSdkHelper.sendSyncEvent(context,"btn_install",bean.getGameid(),new AcParam(bean.getTag(),bean.getPosition(),bean.getGamename(),bean.getSlotId()));
    }

    public static void reportOpenClick(Context context,GameBean bean){

        ZKYSdkHelper.sendSyncEvent(context,"btn_open",bean.getGameid(),new AcParam(bean.getTag(),bean.getPosition(),bean.getGamename(),bean.getSlotId()));
    }

    public static void reportRetryClick(Context context,GameBean bean){

        ZKYSdkHelper.sendSyncEvent(context,"btn_retry",bean.getGameid(),new AcParam(bean.getTag(),bean.getPosition(),bean.getGamename(),bean.getSlotId()));
    }

    public static void reportUpdateClick(Context context,GameBean bean){

        ZKYSdkHelper.sendSyncEvent(context,"btn_update",bean.getGameid(),new AcParam(bean.getTag(),bean.getPosition(),bean.getGamename(),bean.getSlotId()));
    }

    /**
     * true sends the continue event and false the start event; DownloadHelper chooses it from the
     * library's start state, 2 or 1.
     */
    public static void reportDownStartOrContinue(String gameId,boolean isContinue){

        if (isContinue){
            ZKYSdkHelper.sendEvent(null,"game_down_continue",gameId,null);
        }else {
            ZKYSdkHelper.sendEvent(null,"game_down_start",gameId,null);
        }
    }

    public static void reportDownSuccess(String gameId){
        ZKYSdkHelper.sendEvent(null,"game_down_success",gameId,null);
    }

    public static void reportDownStop(String gameId){

        ZKYSdkHelper.sendEvent(null,"game_down_stop",gameId,null);

    }

    public static void reportAutoContinue(String gameId){

        ZKYSdkHelper.sendEvent(null,"game_down_auto_continue",gameId,null);
    }

    public static void reportDownError(String gameId,String errorMsg){
        // The error text is carried in an AcParam with an empty tag and position 0.
        ZKYSdkHelper.sendEvent(null,"game_down_error",gameId,new AcParam("",0,errorMsg));
    }

    public static void reportDownPause(String gameId){

        ZKYSdkHelper.sendEvent(null,"game_down_pause",gameId,null);
    }


    /**
     * Unlike the other lifecycle reports, this one passes a context and a three-field AcParam of
     * tag, position and game name.
     */
    public static void reportDownDelete(Context context,String gameId,String tag,int position,String gameName){

        ZKYSdkHelper.sendEvent(context,"game_down_delete",gameId,new AcParam(tag,position,gameName));
    }

    public static void reportDownRetry(String gameId){

        ZKYSdkHelper.sendEvent(null,"game_down_retry",gameId,null);
    }

    public static void reportInstallStart(String gameId){

        ZKYSdkHelper.sendEvent(null,"game_install_start",gameId,null);
    }

    public static void reportInstallSuccess(String gameId){

        ZKYSdkHelper.sendEvent(null,"game_install_success",gameId,null);
    }

    /**
     * Reports a shown block; DownloadHelper calls it just before the non-wifi dialog appears.
     */
    public static void reportSdkEvent(String gameId, AcParam acParam){

        ZKYSdkHelper.trackBlockShow(null,gameId,acParam);
    }

    /**
     * Reports a block click; DownloadHelper calls it when the user confirms the non-wifi download.
     */
    public static void reportSdkStatus(String gameId, AcParam acParam){

        ZKYSdkHelper.trackBlockClick(null,gameId,acParam);
    }

}
