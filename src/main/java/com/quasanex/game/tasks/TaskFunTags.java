/*
 * Static helpers that turn a BaseModuleBean plus a label into one analytics call on ZKYSdkHelper,
 * building an AcParam from the bean's type, order number and a title. The first three helpers go
 * through trackBlockShow and the rest through trackBlockClick. The btn-prefixed helpers only fix
 * the title string and defer to reportButtonEvent. Every path returns silently when the bean is
 * null, so callers may pass a module bean that was never set.
 */
package com.quasanex.game.tasks;

import android.content.Context;

import com.quasanex.game.home.bean.BaseModuleBean;
import com.quasanex.game.zkysdk.AcParam;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public class TaskFunTags {

    /**
     * Uses the bean's own id as the action id and its own title. For example, a bean with id 1010
     * is sent as "1010".
     */
    public static void reportModuleClick(Context context, BaseModuleBean bean) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockShow(context, Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), bean.getTitle()));
    }

    /**
     * Same id as reportModuleClick, but the caller's title replaces the bean's title, so one
     * module can report several labelled events.
     */
    public static void reportModuleClickWithTitle(Context context, BaseModuleBean bean, String title) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockShow(context, Integer.toString(bean.getId()),
                new AcParam(bean.getType(), bean.getOrderNum(), title));
    }

    /**
     * Sends through trackBlockShow with a caller-chosen action id instead of the bean id. Callers
     * use the tab or item position here.
     */
    public static void reportModuleEvent(Context context, BaseModuleBean bean, String actId, String title) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockShow(context, actId,
                new AcParam(bean.getType(), bean.getOrderNum(), title));
    }

    /**
     * The only helper that sends through trackBlockClick. The bean supplies just type and order
     * number, while actId and title come from the caller.
     */
    public static void reportButtonEvent(Context context, BaseModuleBean bean, String actId, String title) {
        if (bean == null) {
            return;
        }
        ZKYSdkHelper.trackBlockClick(context, actId,
                new AcParam(bean.getType(), bean.getOrderNum(), title));
    }

    /**
     * The title is the fixed label "btnReceive". The null-bean check is inherited from
     * reportButtonEvent.
     */
    public static void reportReceiveClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId,"btnReceive");
    }

    public static void reportDoingClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId,"btnDoing");
    }

    public static void reportInstallClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnInstall");
    }


    public static void reportTrialClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId,"btnTrial");
    }

    public static void reportRewardClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnReward");
    }

    public static void reportDownloadingClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnDownloading");
    }

    public static void reportCoinRecordClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnCoinRecord");
    }

    public static void reportCoinExchangeClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnCoinExchange");
    }

    public static void reportCoinCloseClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnCoinClose");
    }

    public static void reportDownloadAndInstallClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnDownloadAndInstall");
    }

    public static void reportLaterClick(Context mContext, BaseModuleBean baseBean, String actId) {
        reportButtonEvent(mContext, baseBean, actId, "btnLater");
    }

}
