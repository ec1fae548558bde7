/*
 * Sends reward requests (goods exchange, gift claims and task rewards), each carrying a security
 * code from the risk-control SDK, and turns their results into INwApiAegisListener callbacks.
 * Every error path goes through onErrorAegis. When the server answers with the risk code and a
 * message, a web-view challenge dialog opens and the listener hears nothing yet. When the
 * challenge returns a non-empty code, the same request is sent again with that code as verifyCode.
 * Other errors reach cbFailed, and results are also reported as "gift" tracking events.
 */
package com.quasanex.game.http;

import android.text.TextUtils;

import com.quasanex.game.base.AppManager;
import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.sdk.AegisSDKManager;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

public final class NetworkApiAegis {

    /**
     * 商品兑换
     *
     * @param goodsId
     * @param num
     * @param verifyCode
     * @param listener
     */
    public static void reqHttpGoodsExchange(final int goodsId, final int num, final String verifyCode, final INwApiAegisListener listener) {
        // Fetched on every call, so a retry after a challenge sends a fresh security code along
        // with the new verify code.
        String securityCode = getAegisSdkSecurityCode();

        NetworkApi.getInstance()
                .exchangeGoods(goodsId, num, verifyCode, securityCode)
                .subscribe(new HttpResultCallBack<ExchangeResult>() {

                    @Override
                    public void onSuccess(ExchangeResult data) {

                        // Unlike the gift claims, a null result is still passed to cbSuccess.
                        if (listener != null) {
                            listener.cbSuccess(data);
                        }
                        ZKYSdkHelper.trackAppAct("gift","succ");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Tracks the failure with the server message; onErrorAegis then tracks it
                        // again with its own detail.
                        ZKYSdkHelper.trackAppActContent("gift","fail",msg);

                        try {
                            boolean onErrorAegis = onErrorAegis(code, msg, new DialogFactory.DialogEventListener() {
                                @Override
                                public void callbackAegisH5ChallengeSuccess(String code) {
                                    // An empty code ends the flow with no retry and no listener
                                    // callback.
                                    if (!TextUtils.isEmpty(code)) {
                                        ZKYSdkHelper.trackAppActContent("gift","succ","onAegisRiskVerifySuccess");
                                        // The recursive call replaces only verifyCode. If the
                                        // retry meets the risk code again, another dialog opens
                                        // for another round.
                                        reqHttpGoodsExchange(goodsId, num, code, listener);
                                    }
                                }

                            });
                            // A shown challenge suppresses cbFailed; the listener learns the
                            // outcome from the retried request instead.
                            if (!onErrorAegis && listener != null) {
                                listener.cbFailed(code, msg);
                            }
                        } catch (Exception e) {
                            // An exception while showing the dialog is only printed, and the
                            // listener gets neither callback.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 礼包领取
     *
     * @param giftId
     * @param verifyCode
     * @param listener
     */
    public static void reqHttpGiftGet(final long giftId, final String verifyCode, final INwApiAegisListener listener) {
        String securityCode = getAegisSdkSecurityCode();

        NetworkApi.getInstance()
                .getGift(giftId, verifyCode,securityCode)
                .subscribe(new HttpResultCallBack<GiftBean>() {

                    @Override
                    public void onSuccess(GiftBean data) {
                        // A null gift counts as a failure here. cbFailed gets code 1002 with a
                        // fixed message, and the success event is tracked only when a gift
                        // arrives.
                        if (data != null) {
                            if (listener != null) {
                                listener.cbSuccess(data);
                            }
                            ZKYSdkHelper.trackAppAct("gift","succ");
                        } else if (listener != null) {
                            listener.cbFailed(1002, "领取失败");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Tracks without the server message, unlike the exchange request.
                        ZKYSdkHelper.trackAppAct("gift","fail");

                        try {
                            boolean onErrorAegis = onErrorAegis(code, msg, new DialogFactory.DialogEventListener() {
                                @Override
                                public void callbackAegisH5ChallengeSuccess(String code) {
                                    if (!TextUtils.isEmpty(code)) {
                                        ZKYSdkHelper.trackAppActContent("gift","succ","onAegisRiskVerifySuccess");
                                        // Retries the two-argument claim with the challenge code
                                        // in place of the original verifyCode.
                                        reqHttpGiftGet(giftId,code, listener);
                                    }
                                }

                            });
                            if (!onErrorAegis && listener != null) {
                                listener.cbFailed(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Delegates with an empty activityMethod. Overloads differ by argument types, so an int second
     * argument selects this form and a String selects the activityTag form.
     */
    public static void reqHttpGiftGet(final long giftId, final int activityId, final String verifyCode, final INwApiAegisListener listener) {
        reqHttpGiftGet(giftId, activityId, "", verifyCode, listener);
    }

    /**
     * 礼包领取
     *
     * @param giftId
     * @param activityId
     * @param activityMethod
     * @param verifyCode
     * @param listener
     */
    public static void reqHttpGiftGet(final long giftId, final int activityId, final String activityMethod, final String verifyCode, final INwApiAegisListener listener) {
        // The callbacks keep activityId and activityMethod and resend them unchanged on a retry.
        String securityCode = getAegisSdkSecurityCode();
        NetworkApi.getInstance()
                .getGift(giftId, activityId, activityMethod, verifyCode, securityCode)
                .subscribe(new HttpResultCallBack<GiftBean>() {

                    @Override
                    public void onSuccess(GiftBean data) {
                        // Success is tracked before the null check, so a null gift logs a success
                        // event and still reaches cbFailed(1002, ...).
                        ZKYSdkHelper.trackAppAct("gift","succ");
                        if (data != null) {
                            if (listener != null) {
                                listener.cbSuccess(data);
                            }
                        } else if (listener != null) {
                            listener.cbFailed(1002, "领取失败");
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ZKYSdkHelper.trackAppAct("gift","fail");
                        try {
                            boolean onErrorAegis = onErrorAegis(code, msg, new DialogFactory.DialogEventListener() {
                                @Override
                                public void callbackAegisH5ChallengeSuccess(String code) {
                                    if (!TextUtils.isEmpty(code)) {
                                        ZKYSdkHelper.trackAppActContent("gift","succ","onAegisRiskVerifySuccess");
                                        reqHttpGiftGet(giftId, activityId, activityMethod, code, listener);
                                    }
                                }

                            });
                            if (!onErrorAegis && listener != null) {
                                listener.cbFailed(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 礼包领取
     *
     * @param giftId
     * @param activityTag
     * @param verifyCode
     * @param listener
     */
    public static void reqHttpGiftGet(final long giftId, final String activityTag, final String verifyCode, final INwApiAegisListener listener) {
        // Follows the activityId flow but is keyed by a tag string, which is resent unchanged on
        // retry.
        String securityCode = getAegisSdkSecurityCode();

        NetworkApi.getInstance()
                .getGift(giftId, activityTag, verifyCode, securityCode)
                .subscribe(new HttpResultCallBack<GiftBean>() {

                    @Override
                    public void onSuccess(GiftBean data) {
                        // As in the activityId form, the success event is tracked even when the
                        // gift is null.
                        ZKYSdkHelper.trackAppAct("gift","succ");
                        if (data != null) {
                            if (listener != null) {
                                listener.cbSuccess(data);
                            }
                        } else if (listener != null) {
                            listener.cbFailed(1002, "领取失败");
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        ZKYSdkHelper.trackAppAct("gift","fail");
                        try {
                            boolean onErrorAegis = onErrorAegis(code, msg, new DialogFactory.DialogEventListener() {
                                @Override
                                public void callbackAegisH5ChallengeSuccess(String code) {
                                    if (!TextUtils.isEmpty(code)) {
                                        ZKYSdkHelper.trackAppActContent("gift","succ","onAegisRiskVerifySuccess");
                                        reqHttpGiftGet(giftId, activityTag, code, listener);
                                    }
                                }

                            });
                            if (!onErrorAegis && listener != null) {
                                listener.cbFailed(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 批量领取礼包
     *
     * @param giftIds
     * @param activityId
     * @param verifyCode
     * @param listener
     */
    public static void reqHttpGiftsBatchGet(final String giftIds, final int activityId, final String verifyCode, final INwApiAegisListener listener) {
        // giftIds is sent as one string, and the response is typed as a single GiftBean.
        String securityCode = getAegisSdkSecurityCode();

        NetworkApi.getInstance()
                .getGifts(giftIds, activityId, verifyCode, securityCode)
                .subscribe(new HttpResultCallBack<GiftBean>() {

                    @Override
                    public void onSuccess(GiftBean data) {
                        ZKYSdkHelper.trackAppAct("gift","succ");
                        // Passes data to cbSuccess even when it is null; there is no null check as
                        // in the single-gift claims.
                        if (listener != null) {
                            listener.cbSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ZKYSdkHelper.trackAppAct("gift","fail");
                        try {
                            boolean onErrorAegis = onErrorAegis(code, msg, new DialogFactory.DialogEventListener() {
                                @Override
                                public void callbackAegisH5ChallengeSuccess(String code) {
                                    if (!TextUtils.isEmpty(code)) {
                                        ZKYSdkHelper.trackAppActContent("gift","succ","onAegisRiskVerifySuccess");
                                        reqHttpGiftsBatchGet(giftIds, activityId, code, listener);
                                    }
                                }

                            });
                            if (!onErrorAegis && listener != null) {
                                listener.cbFailed(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * app任务领取奖励
     *
     * @param giftId
     * @param verifyCode
     * @param listener
     */

    public static void getTask(final int giftId, final String verifyCode, final INwApiAegisListener listener) {
        // Uses the status callback because the response carries no payload, which is why cbSuccess
        // gets null.
        String securityCode = getAegisSdkSecurityCode();
        NetworkApi.getInstance()
                .getTask(giftId, verifyCode, securityCode)
                .subscribe(new HttpResultStatusCallBack() {
                    @Override
                    public void onSuccess() {
                        ZKYSdkHelper.trackAppAct("gift","succ");
                        if (listener != null) {
                            listener.cbSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ZKYSdkHelper.trackAppAct("gift","fail");
                        try {
                            boolean onErrorAegis = onErrorAegis(code, msg, new DialogFactory.DialogEventListener() {
                                @Override
                                public void callbackAegisH5ChallengeSuccess(String code) {
                                    if (!TextUtils.isEmpty(code)) {
                                        ZKYSdkHelper.trackAppActContent("gift","succ","onAegisRiskVerifySuccess");
                                        // Retries with the same giftId and the challenge code.
                                        getTask(giftId, code, listener);
                                    }
                                }
                            });
                            if (!onErrorAegis && listener != null) {
                                listener.cbFailed(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取安骑士SDK 秘钥
     */
    private static String getAegisSdkSecurityCode() {
        // Read from the SDK on each request rather than cached, so each call and retry uses the
        // SDK's current value.
        return AegisSDKManager.getInstance().getSecurityData();
    }

    /**
     * 安骑士SDK风控错误处理：code为1021时弹出验证页面
     *
     * @return 是否已弹出验证页面
     */
    public static boolean onErrorAegis(int code, String msg, DialogFactory.DialogEventListener dialogListener) throws Exception {
        // Both conditions are needed because msg is handed to the dialog as its content. A risk
        // code with an empty message is treated as an ordinary error and returns false. Exceptions
        // from showing the dialog propagate to the caller's catch.
        if (code == NetworkApi.AEGIS_RISK && !TextUtils.isEmpty(msg)) {
            ZKYSdkHelper.trackAppActContent("gift","fail","onAegisRisk");
            DialogFactory.showWebViewDialog(AppManager.getTopActivity(), msg, dialogListener);
            return true;
        }
        // Non-risk errors are tracked with their code; for example, code 500 is tracked as
        // "onError : 500".
        ZKYSdkHelper.trackAppActContent("gift","fail","onError : "+code);

        return false;
    }

    /**
     * cbSuccess receives an ExchangeResult, a GiftBean or null depending on the request, so
     * implementations cast. cbFailed gets server codes, -1 for stream errors, or 1002 for a
     * missing gift.
     */
    public interface INwApiAegisListener {
        void cbSuccess(Object data);

        void cbFailed(int code, String msg);
    }
}
