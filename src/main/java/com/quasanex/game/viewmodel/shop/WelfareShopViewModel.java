/*
 * Static helpers for welfare actions, each of which sends one request and sends the outcome to an
 * optional listener or straight to the UI. A coupon exchange can chain into a user-info refresh,
 * which stores the avatar and coin count in LoginControl and posts a UserCoinEvent on EventBus for
 * screens showing the coin total. Task reward reports show a toast and add the reward to the
 * stored coin count. The task list loader keeps only the first returned module and converts its
 * entries into typed task beans.
 */
package com.quasanex.game.viewmodel.shop;

import com.quasanex.game.bean.GiftBean;
import com.quasanex.game.bean.UserInfoResultBean;
import com.quasanex.game.bean.shop.ExchangeResult;
import com.quasanex.game.event.UserCoinEvent;
import com.quasanex.game.home.bean.HomeMaterielDataBean;
import com.quasanex.game.home.bean.HomeModuleDataBean;
import com.quasanex.game.http.HttpResultCallBack;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.http.NetworkApiAegis;
import com.quasanex.game.util.JsonUtils;
import com.quasanex.game.util.LogUtil;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.dialog.DialogFactory;
import com.quasanex.game.util.dialog.base.DialogManager;
import com.quasanex.game.zkysdk.ZKYSdkHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WelfareShopViewModel {
    private static final String logTag = "WelfareShopViewModel";

    /**
     * Receives results for coupon exchanges, gift packs and the task list. Every caller checks it
     * for null, so passing null drops the results.
     */
    public interface IGetWelfareListener {
        void respGetCouponSuccess(int labelIdx, ExchangeResult result);
        void respGetCouponFailed(int code, String msg);

        void respGetGiftpacksSuccess(GiftBean gift);
        void respGetGiftpacksFailed(int code, String msg);

        void respGetTaskList(int taskPos, List<HomeMaterielDataBean> taskList);
    }

    /**
     * The refreshUser flag triggers a user-info refresh for any value above 0. labelIdx is not
     * sent to the server; it is handed back unchanged so the caller can tell which entry
     * succeeded.
     */
    public static void exchangeCoupon(int refreshUser, int id, int payType,
                                      final int labelIdx, String pwd, final IGetWelfareListener listener) {
        NetworkApiAegis.reqHttpGoodsExchange(id, payType, pwd, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object resp) {
                // A successful callback with a null result is still reported as a failure, with
                // code 1001.
                ExchangeResult result = (ExchangeResult) resp;
                if (result != null) {
                    if(refreshUser > 0) {
                        // The refresh starts before the listener is notified, and its result
                        // arrives later through UserCoinEvent.
                        refreshUserInfo();
                    }
                    if(listener != null) {
                        listener.respGetCouponSuccess(labelIdx, result);
                    }
                    // The tracking event fires only for a non-null result, whether or not a
                    // listener exists.
                    ZKYSdkHelper.trackAppAct("gift", "succ");
                } else {
                    if(listener != null) {
                        listener.respGetCouponFailed(1001,"领取失败");
                    }
                }
            }

            @Override
            public void cbFailed(int code, String msgTips) {
                if(listener != null) {
                    listener.respGetCouponFailed(code,msgTips);
                }
            }
        });
    }

    /**
     * Errors are ignored, so the stored avatar and coin count stay as they were. A null body is
     * skipped as well.
     */
    public static void refreshUserInfo() {
        NetworkApi.getInstance().getUserInfo().subscribe(new HttpResultCallBack<UserInfoResultBean>() {
            @Override
            public void onSuccess(UserInfoResultBean result) {
                handleUserInfo(result);
            }

            @Override
            public void onError(int code, String msg) {
            }

            public void handleUserInfo(UserInfoResultBean userInfoBean) {
                if(userInfoBean != null) {
                    LoginControl.setAvatar(userInfoBean.getAvatar());
                    LoginControl.setCoin(userInfoBean.getMy_integral());
                    // The event carries the same integral value just stored, so subscribers can
                    // update without reading LoginControl.
                    EventBus.getDefault().post(new UserCoinEvent(userInfoBean.getMy_integral()));

                }
            }
        });
    }

    /**
     * The second request argument is null, which separates this call from the reportTaskReward
     * overload that also passes a task type.
     */
    public static void requestGiftpack(long gameId, final IGetWelfareListener listener) {
        NetworkApiAegis.reqHttpGiftGet( gameId, null, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object resp) {
                if (listener != null) {
                    // A response of any other type counts as missing data and is reported with
                    // code 1001.
                    if (resp != null && resp instanceof GiftBean) {
                        listener.respGetGiftpacksSuccess((GiftBean) resp);
                    } else {
                        listener.respGetGiftpacksFailed(1001, "Not response data.");
                    }
                }
            }

            @Override
            public void cbFailed(int code, String msgTips) {
                if (listener != null) {
                    listener.respGetGiftpacksFailed(code, msgTips);
                }
            }
        });
    }

    /**
     * The reward string is used twice: as display text in the toast and as a number added to the
     * stored coin count.
     */
    public static void reportTaskReward(long gameId, int taskType, final String reward) {
        NetworkApiAegis.reqHttpGiftGet(gameId, taskType, null, new NetworkApiAegis.INwApiAegisListener() {
            @Override
            public void cbSuccess(Object resp) {
                //任务完成
                String rewardTips = "已完成任务 +" + reward + " 币";
                DialogFactory.toast(rewardTips, DialogManager.ToastTime.LONG);

                //更新本地保存的金币数
                try {
                    // If the reward is not a valid float, for example null or text, the exception
                    // is caught and logged. The toast has already been shown, but the stored coin
                    // count does not change.
                    float rewardFloat = Float.parseFloat(reward);
                    LoginControl.updateCoin(rewardFloat);
                } catch(Exception e) {
                    LogUtil.logDebug(logTag, e.getMessage());
                }
            }

            @Override
            public void cbFailed(int code, String msgTips) {
                String tips = "+币失败【" + code + " : " + msgTips + "]";
                DialogFactory.toast(tips, DialogManager.ToastTime.LONG);
            }
        });
    }

    /**
     * Only the onSuccess overload that receives the raw result list drives the listener. Errors
     * call nothing, so a listener waiting on a failure never hears back.
     */
    public static void loadTaskList(final IGetWelfareListener listener) {
        NetworkApi.getInstance().getCoinTaskListFirstPage()
                .subscribe(new HttpResultCallBack<HomeModuleDataBean>() {
                    @Override
                    public void onSuccess(HomeModuleDataBean result) {
                        handleTaskModule(result);
                    }

                    @Override
                    public void onSuccess(int resultCode, List resultList) {
                        // The superclass handling runs first, and then the first module in the
                        // list is used as the task source.
                        super.onSuccess(resultCode, resultList);
                        if (resultList != null && resultList.size() > 0) {
                            // The first module's id is reported as the task position.
                            int position = ((HomeModuleDataBean)resultList.get(0)).getId();
                            List<HomeMaterielDataBean> tasks = null;
                            List mtList = ((HomeModuleDataBean) resultList.get(0)).getMaterielList();
                            if(mtList != null && mtList.size() > 0) {
                                try {
                                    // The raw materiel list is converted element by element into
                                    // HomeMaterielDataBean. If conversion fails, tasks stays null
                                    // but the position is still reported.
                                    tasks = JsonUtils.convertList(mtList, HomeMaterielDataBean[].class);
                                } catch (Exception e) {
                                    LogUtil.logDebug(logTag, e.getMessage());
                                }
                            }

                            if(listener != null) {
                                listener.respGetTaskList(position, tasks);
                            }
                        } else {
                            if(listener != null) {
                                // An empty or null result list reports position 0 with no tasks.
                                listener.respGetTaskList(0, null);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    // Only logs and produces no listener callback.
                    public void handleTaskModule(HomeModuleDataBean homeModuleDataBean) {
                        LogUtil.logDebug(logTag, "onSuccess ");
                    }
                });
    }
}
