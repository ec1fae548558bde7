/*
 * Wraps each account and profile API call in one singleton. Each public method builds a
 * Gson-annotated request bean and passes it to requestAsync, along with an API name and the class
 * to map the reply onto. requestAsync submits a task to TaskPool in NETWORK mode. That task calls
 * requestSync and then hands the outcome to a ServiceCallback from inside the task, not on the
 * caller's thread. requestSync posts through SimpleRequest, parses the JSON data into the given
 * class, and reports every failed call to LoginManager before returning. The class keeps no state
 * between calls.
 */
package cn.brivovia.accountsdk.core.network;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.accountsdk.base.adapter.sysconfig.SysConfig;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.Base64;
import cn.brivovia.accountsdk.base.util.JsonUtil;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.model.GetNeedSetInfo;
import cn.brivovia.accountsdk.core.network.bean.request.AvatarUpdateParam;
import cn.brivovia.accountsdk.core.network.bean.request.AvatarUpdateParam2;
import cn.brivovia.accountsdk.core.network.bean.request.GetNeedSetInfoParam;
import cn.brivovia.accountsdk.core.network.bean.request.LoginPasswd;
import cn.brivovia.accountsdk.core.network.bean.request.MobileAuthLoginParams;
import cn.brivovia.accountsdk.core.network.bean.request.NickNameUpdateParam;
import cn.brivovia.accountsdk.core.network.bean.request.SMSCodeInfo;
import cn.brivovia.accountsdk.core.network.bean.request.SMSCodeRequstInfo;
import cn.brivovia.accountsdk.core.network.bean.request.STLoginParams;
import cn.brivovia.accountsdk.core.network.bean.request.ServiceTicket;
import cn.brivovia.accountsdk.core.network.bean.request.ThirdLoginInfo;
import cn.brivovia.accountsdk.core.network.bean.response.AccountHistoryList;
import cn.brivovia.accountsdk.core.network.bean.response.AutoLoginResult;
import cn.brivovia.accountsdk.core.network.bean.response.Avator;
import cn.brivovia.accountsdk.core.network.bean.response.LoginAuthInfo;
import cn.brivovia.accountsdk.core.network.bean.response.MobileAuthResult;
import cn.brivovia.accountsdk.core.network.bean.response.PasswdLoginInfo;
import cn.brivovia.accountsdk.core.network.bean.response.SMSCodeResult;
import cn.brivovia.accountsdk.core.network.bean.response.SuggestInfo;
import cn.brivovia.accountsdk.core.network.bean.response.ThirdLoginAuthInfo;
import cn.brivovia.accountsdk.core.network.bean.response.UserPersonalityInfo;
import cn.brivovia.accountsdk.core.network.bean.response.VCode;
import cn.brivovia.accountsdk.library.network.SimpleRequest;
import cn.brivovia.accountsdk.library.network.SimpleResponse;
import cn.brivovia.accountsdk.library.network.common.ServiceConst;
import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

import org.json.JSONObject;

public class AccountService implements ServiceConst {

    /**
     * Holder idiom: the instance is built when SingleHolder is first loaded, which is the first
     * call here, and the JVM's class-initialisation locking makes that creation thread-safe.
     */
    public static AccountService getInstance() {
        return SingleHolder.instance;
    }

    /**
     * Private, so callers can only reach the single holder-created instance.
     */
    private AccountService() {

    }

    /**
     * The origin goes out under the "from" key through AbstractLoginParam. The result arrives
     * later through the callback, not as a return value.
     */
    public void loginWithPassword(@NonNull String loginName, @NonNull String password, String loginOrigin, String datagram, @NonNull ServiceCallback<PasswdLoginInfo> callback) {
        requestAsync("account.pwd.loginWithPassword", new LoginPasswd(loginName, password, loginOrigin, datagram), callback, PasswdLoginInfo.class);
    }

    public void queryInitialConfig(@NonNull ServiceCallback<SysConfig> callback) {
        // Sends a null bean, so the request carries no parameters of its own, and the data is
        // mapped onto SysConfig.
        requestAsync("config.initial.query", null, callback, SysConfig.class);
    }

    /**
     * 失败返回null
     */
    @Nullable
    public AccountHistoryList queryAccountHistory() {
        // Unlike the other queries, this one blocks the calling thread, because it uses
        // requestSync directly instead of the task pool.
        PostResult<AccountHistoryList> result = requestSync("device.history.queryAccount", null, AccountHistoryList.class);
        if (result.success) {

            // A successful reply with no parsable data also yields null, so callers cannot tell it
            // apart from a failure.
            if (result.data != null) {
                // Run only on a parsed result, before it is returned.
                result.data.transferLoginMethods();
            }

            return result.data;
        }
        return null;
    }

    public void queryPersonalityBasicInfo(String serviceTicket, ServiceCallback<UserPersonalityInfo> callback) {
        // Sends only the service ticket, through the one-field ServiceTicket bean.
        requestAsync("user.personality.getBasicInfoByServiceTicket", new ServiceTicket(serviceTicket), callback, UserPersonalityInfo.class);
    }

    public void requestVerifyCode(String serviceTicket, ServiceCallback<VCode> callback) {
        requestAsync("account.auth.getVerifyCode", new ServiceTicket(serviceTicket), callback, VCode.class);
    }

    public void loginWithThirdAuthCode(String thirdPartyToken, String thirdPartyName, String openId, String origin, ServiceCallback<ThirdLoginAuthInfo> callback) {

        // The openId is not sent at the top level but nested inside the "ex" object of
        // ThirdLoginInfo.
        requestAsync("account.third.loginWithAuthCode", new ThirdLoginInfo(thirdPartyToken, thirdPartyName, openId, origin),
                callback, ThirdLoginAuthInfo.class);
    }

    public void loginWithSmsCode(String smsCode, String loginName, String origin, String datagram, ServiceCallback<LoginAuthInfo> callback) {
        // The reply maps onto LoginAuthInfo, which is what lets requestAsync set newAccount when
        // the server answers with code 20003.
        requestAsync("account.moblie.loginWithSmsCode", new SMSCodeInfo(smsCode, loginName, origin, datagram),
                callback, LoginAuthInfo.class);
    }

    public void sendSmsCode(String phoneNumber, String datagram, ServiceCallback<SMSCodeResult> callback) {
        // The phone number is sent under the "loginName" key.
        requestAsync("account.moblie.sendSmsCode", new SMSCodeRequstInfo(phoneNumber, datagram),
                callback, SMSCodeResult.class);
    }

    public void loginWithServiceTicket(String serviceTicket, int action, String loginOrigin, String datagram, ServiceCallback<AutoLoginResult> callback) {
        // The int action is passed through unchanged into STLoginParams.
        requestAsync("account.auto.loginWithServiceTicket", new STLoginParams(serviceTicket, action, loginOrigin, datagram),
                callback, AutoLoginResult.class);
    }

    public void updateAvatar(Bitmap bitmap, long avatarId, String serviceTicket, int action, ServiceCallback<Avator> callback) {
        // Both branches call the same API with different bodies. A non-null bitmap always wins and
        // is sent as a Base64 string. Only when bitmap is null is avatarId sent as
        // suggestAvatarId.
        if (bitmap != null) {
            String avatarPic = Base64.encodeBitmap(bitmap);
            requestAsync("user.personality.updateAvatarPic",
                    new AvatarUpdateParam(avatarPic, serviceTicket, action),
                    callback, Avator.class);
        } else {
            requestAsync("user.personality.updateAvatarPic",
                    new AvatarUpdateParam2(avatarId, serviceTicket, action),
                    callback, Avator.class);
        }
    }

    public void updateNickName(String serviceTicket, String nickName, int action, int id, ServiceCallback resultCallback) {
        // Passes a null class, so data reaching resultCallback is always null and only success,
        // code and message carry meaning.
        requestAsync("user.personality.updateNickName", new NickNameUpdateParam(serviceTicket, nickName, action, id), resultCallback, null);
    }

    public void querySuggestInfo(String serviceTicket, ServiceCallback<SuggestInfo> callback) {
        // Sends only the service ticket and maps the reply onto SuggestInfo.
        requestAsync("user.personality.getSuggestInfo", new ServiceTicket(serviceTicket), callback,
                SuggestInfo.class);
    }

    /**
     * 查询需要设置的信息
     */
    public void queryNeedSetInfo(String scene, String serviceTicket, ServiceCallback<GetNeedSetInfo> callback) {
        // The scene string travels with the ticket in GetNeedSetInfoParam.
        requestAsync("user.personality.getNeedSetInfo",
                new GetNeedSetInfoParam(scene, serviceTicket),
                callback,
                GetNeedSetInfo.class);
    }

    public void loginWithMobileAuth(String mobieType, String mobileAuthToken, String mobileCarrier, int autoLogin, String origion, ServiceCallback<MobileAuthResult> callback) {
        // autoLogin is serialized as "action", and no datagram is sent because
        // MobileAuthLoginParams passes null for it.
        requestAsync("account.moblie.loginWithMobileAuth",
                new MobileAuthLoginParams(mobieType, mobileAuthToken, mobileCarrier, origion, autoLogin), callback, MobileAuthResult.class);
    }


    private static final class SingleHolder {
        /**
         * Created once when the holder class initialises and never reassigned.
         */
        private static AccountService instance = new AccountService();
    }


    /**
     * The parameters are final so the anonymous Runnable can capture them. A null callback still
     * sends the request and still records a failure; only the result is dropped.
     */
    private <T> void requestAsync(final String apiName, final AbstractJsonBean paramsBean, final ServiceCallback<T> callback, final Class<T> clazz) {
        TaskPool.execute(TaskMode.NETWORK, new Runnable() {
            @Override
            public void run() {
                PostResult<T> postResult = requestSync(apiName, paramsBean, clazz);
                if (callback != null) {

                    // instanceof is false for null data and for every other response type. For
                    // example, loginWithSmsCode answered with code 20003 and a parsed body arrives
                    // with newAccount set to true.
                    if (postResult.code == 20003 && postResult.data instanceof LoginAuthInfo) {
                        // 返回码20003时标记为新帐号
                        ((LoginAuthInfo) postResult.data).newAccount = true;
                    }


                    // On failure, data may still hold whatever was parsed from the reply, since
                    // requestSync parses regardless of success.
                    callback.onResult(postResult.success, postResult.code, postResult.message, postResult.data);
                }
            }
        });
    }

    /**
     * Blocks until SimpleRequest returns. The data is parsed whenever clazz is non-null, even for
     * failed responses.
     */
    private <T> PostResult<T> requestSync(String apiName, AbstractJsonBean paramsBean, Class<T> clazz) {
        SimpleResponse response = SimpleRequest.requestWithBean(apiName, paramsBean);
        boolean success = response.isSuccess();
        int code = response.getCode();
        String message = response.getMessage();
        JSONObject jsonObject = response.getData();
        T data = null;
        if (clazz != null) {
            data = JsonUtil.fromJson(jsonObject, clazz);
        }

        // Failures are recorded here, so both the sync and the async paths log each failed call
        // once.
        if(!success) {
            handleServerError(code, message);
        }

        return new PostResult<>(success, code, message, data);
    }

    private void handleServerError(int errorCode, String errorMessage) {
        LoginManager.recordEvent(errorCode,errorMessage);
    }

    /**
     * A non-static inner class that holds one call's outcome in final fields, so it cannot change
     * after construction.
     */
    class PostResult<T> {
        final boolean success;
        final int code;
        final String message;
        final T data;

        PostResult(boolean success, int code, String message, T data) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

}
