/*
 * Caches the signed-in user's basic profile and the "need set info" flag both in memory and as
 * JSON strings in the injected storage. It also runs avatar, nickname and suggest-info requests as
 * workflow tasks. Each load method either reads the cached copy (fromNetwork false) or queries
 * AccountService; a successful query is written to storage, handed to the listener, then kept in
 * memory, in that order. The workflow methods build a WorkFlow whose tasks post a network call to
 * TaskPool and record the outcome in one WorkFlowResult that the finished handler then reports to
 * the caller.
 */
package cn.brivovia.accountsdk.core.model;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.workflow.AbstractWork;
import cn.brivovia.accountsdk.base.workflow.Dependency;
import cn.brivovia.accountsdk.base.workflow.WorkFlow;
import cn.brivovia.accountsdk.core.IUserProfileLoader;
import cn.brivovia.accountsdk.core.config.IStorageExecutor;
import cn.brivovia.accountsdk.core.network.AccountService;
import cn.brivovia.accountsdk.core.network.ServiceCallback;
import cn.brivovia.accountsdk.core.network.bean.response.Avator;
import cn.brivovia.accountsdk.core.network.bean.response.SuggestInfo;
import cn.brivovia.accountsdk.core.network.bean.response.UserPersonalityInfo;
import cn.brivovia.accountsdk.core.util.ALog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息数据管理
 */
public class UserProfileModel {

    private final String tag = "UserProfileModel";
    /**
     * Backing store for both JSON caches, under "ac_user_profile_disk_key" and
     * "ac_user_need_set_info_disk_key"; every read, write and remove in this class goes through
     * it.
     */
    private IStorageExecutor storage;
    /**
     * In-memory profile; null when nothing has been loaded, the cache was empty or unparsable, or
     * clearAllCaches ran. getUserProfile refills it lazily from storage.
     */
    private UserProfile userProfile;
    /**
     * In-memory need-set-info value, filled by readNeedSetInfoFromCache or a successful
     * fetchNeedSetInfo and nulled by clearAllCaches or a failed cache parse.
     */
    private GetNeedSetInfo needSetInfo;

    public UserProfileModel(IStorageExecutor storageExecutor) {
        storage = storageExecutor;
    }

    /**
     * Both in-memory values are dropped first and unconditionally. The && short-circuits: if
     * removing the profile key returns false, the need-set-info key is not removed at all and
     * false is returned, so false does not tell the caller whether the second cache survived.
     */
    public boolean clearAllCaches() {
        userProfile = null;
        needSetInfo = null;
        return clearProfileCache() && clearNeedSetInfoCache();
    }

    /*********************************** 用户基本信息 **************************************/

    public void setUserProfile(UserProfile userProfile) {
        // Memory is updated before the disk write, so the in-memory profile is the new one even
        // when writing to storage fails.
        this.userProfile = userProfile;
        saveSessionToCache(userProfile);
    }

    public void saveSessionToCache(UserProfile userProfile) {
        // The key-to-field pairing here must match readSessionFromCache exactly: "login_name"
        // holds mobile, "mobile" holds email and "default_nick_name" holds profileComplete.
        // Changing one side alone brings cached profiles back with fields swapped. In org.json,
        // putting a null String removes the key, so a null nickname is stored as absent and later
        // read back as "" by optString.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ucid", userProfile.ucid);
            jsonObject.put("u_avatar", userProfile.thirdPartyAvatarUri);
            jsonObject.put("u_nick_name", userProfile.thirdPartyNickName);
            jsonObject.put("login_name", userProfile.mobile);
            jsonObject.put("mobile", userProfile.email);
            jsonObject.put("default_nick_name", userProfile.profileComplete);

            // The storage result is only logged; the method returns void, so callers cannot detect
            // a failed write.
            boolean result = storage.putString("ac_user_profile_disk_key", String.valueOf(jsonObject));
            if (ALog.isEnabled()) {
                ALog.logVerbose(tag, "saveSessionToCache result:" + result + " , data:" + jsonObject);
            }
        } catch (JSONException e) {
            if (ALog.isEnabled()) {
                ALog.logInfo(tag, "saveSessionToCache failed:" + e);
            }
        }
    }

    private boolean clearProfileCache() {
        boolean result = storage.remove("ac_user_profile_disk_key");
        if (ALog.isEnabled()) {
            ALog.logVerbose(tag, "clearSessionCache result:" + result);
        }
        return result;
    }

    private void readSessionFromCache() {
        // An absent or empty entry returns early and leaves userProfile untouched, so callers then
        // see whatever is already in memory, possibly null.
        String jsonString = storage.getString("ac_user_profile_disk_key", null);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        // The object is assigned before parsing; if parsing throws, the catch resets it to null,
        // so a corrupt entry also discards any profile held in memory before. Missing keys don't
        // throw: optLong gives 0, optBoolean false and optString "".
        userProfile = new UserProfile();
        try {
            JSONObject object = new JSONObject(jsonString);
            userProfile.ucid = object.optLong("ucid");
            userProfile.thirdPartyAvatarUri = object.optString("u_avatar");
            userProfile.thirdPartyNickName = object.optString("u_nick_name");
            userProfile.mobile = object.optString("login_name");
            userProfile.email = object.optString("mobile");
            userProfile.profileComplete = object.optBoolean("default_nick_name");

            if (ALog.isEnabled()) {
                ALog.logVerbose(tag, "readSessionFromCache result:" + object);
            }
        } catch (Exception e) {
            userProfile = null;
        }
    }

    /**
     * The cache path calls the listener synchronously on the caller's thread with the cached or
     * current in-memory profile, possibly null. The network path skips the cache and answers later
     * from the service callback; ucid is used only there.
     */
    public void loadUserProfile(boolean fromNetwork, String ucid, IUserProfileLoader userProfileLoader) {
        if (!fromNetwork) {
            readSessionFromCache();
            userProfileLoader.onLoaded(userProfile);
        } else {
            fetchUserProfile(ucid, userProfileLoader);
        }
    }

    private void fetchUserProfile(String ucid, IUserProfileLoader userProfileLoader) {
        AccountService.getInstance().queryPersonalityBasicInfo(
                ucid,
                new ServiceCallback<UserPersonalityInfo>() {
                    @Override
                    public void onResult(boolean success, int resultCode, String message, @Nullable UserPersonalityInfo result) {
                        if (success) {
                            // A fresh object is built and ucid is never set from the response, so
                            // it keeps its default value and that default is what goes into the
                            // cached JSON. On success with a null body the string fields are set
                            // to null while profileComplete keeps its default.
                            UserProfile up = new UserProfile();
                            if (result != null) {
                                up.thirdPartyAvatarUri = result.avatarUrl;
                                up.thirdPartyNickName = result.nickName;
                                up.mobile = result.showName;
                                up.email = result.mobile;
                                up.profileComplete = result.defaultNickName;
                            } else {
                                up.thirdPartyAvatarUri = null;
                                up.thirdPartyNickName = null;
                                up.mobile = null;
                                up.email = null;
                            }
                            // Order is disk, listener, memory: inside onLoaded, getUserProfile
                            // still returns the previous in-memory profile if one was set, or
                            // re-reads the just-written cache if memory was null.
                            saveSessionToCache(up);
                            userProfileLoader.onLoaded(up);
                            userProfile = up;
                        } else {
                            if (ALog.isEnabled()) {
                                ALog.logDebug("", "");
                            }
                            // A failed query leaves both the in-memory profile and the disk cache
                            // as they were; the listener only receives null.
                            userProfileLoader.onLoaded(null);
                        }
                    }
                });
    }

    /**
     * 修改昵称或传头像
     *
     * @param bitmap          传本地头像时使用
     * @param avatar          有网络头像时使用
     */
    public void updateUserInfo(String ucid, Bitmap bitmap, long avatar, String nickName,
                               int defaultNickName, int syncToGame, final IUserProfileUpdateListener updateListener) {

        // This one object is shared by every task and by the finished handler. A task's result
        // code can be overwritten by a task that finishes later, and onUserProfileUpdateResult
        // reports whichever was written last.
        final WorkFlowResult workFlowResult = new WorkFlowResult();
        WorkFlow.Builder builder = new WorkFlow.Builder("UpdateUserInfoTaskExecutor");
        AsyncUploadWorkTask uploadTask = null;
        // A non-null bitmap selects the bitmap constructor (avatarId -1); otherwise the avatar id
        // is sent with a null bitmap. Either way one upload task is added on every call, including
        // calls that only change the nickname.
        if (bitmap != null) {
            uploadTask = new AsyncUploadWorkTask(ucid, bitmap, syncToGame);
            // Every Dependency in this method returns the same workFlowResult instance, which is
            // how all tasks and the finished handler end up sharing one result.
            builder.add(uploadTask).dependsOn(new Dependency() {
                @Override
                public Object get() {
                    return getResult();
                }

                public WorkFlowResult getResult() {
                    return workFlowResult;
                }
            });
        } else {
            uploadTask = new AsyncUploadWorkTask(ucid, avatar, syncToGame);
            builder.add(uploadTask).dependsOn(new Dependency() {
                @Override
                public Object get() {
                    return getResult();
                }

                public WorkFlowResult getResult() {
                    return workFlowResult;
                }
            });
        }
        // A null or empty nickName sends no nickname request; only the upload task runs then.
        if (!TextUtils.isEmpty(nickName)) {
            AsyncUpdateNickNameWorkTask updateNickNameWorkTask = new AsyncUpdateNickNameWorkTask(ucid, nickName, defaultNickName, syncToGame);
            builder.add(updateNickNameWorkTask).dependsOn(new Dependency() {
                @Override
                public Object get() {
                    return getResult();
                }

                public WorkFlowResult getResult() {
                    return workFlowResult;
                }
            });
            // uploadTask is assigned in both branches above, so this check always passes and
            // addWorks(uploadTask) runs whenever a nickname task was added.
            if (uploadTask != null) {
                builder.addWorks(uploadTask);
            }
        }

        // When no task writes a failure, the listener receives the WorkFlowResult defaults: code 1
        // and an empty message.
        builder.jump(WorkFlow.stopWork()).setFinishedHandler(new WorkFlow.FinishedHandler() {
            @Override
            public void onFinished(WorkFlow workFlow) {
                updateListener.onUserProfileUpdateResult(workFlowResult.getCode(), workFlowResult.getMessage());
            }
        }).build().start();
    }

    /**
     * Receives the final outcome: 1 on success, the service's resultCode on a reported failure, or
     * -9999 when issuing a request threw.
     */
    public interface IUserProfileUpdateListener {

        void onUserProfileUpdateResult(int code, String message);
    }

    /**
     * Sends the nickname change; the constructor only captures the arguments and no request is
     * made until execute runs.
     */
    class AsyncUpdateNickNameWorkTask extends AbstractWork<WorkFlowResult> {

        final String ucid;
        final String nickName;
        final int defaultNickName;
        final int syncToGame;

        AsyncUpdateNickNameWorkTask(String ucid, String nickName, int defaultNickName, int syncToGame) {
            super("AsyncUpdateNickNameWorkTask");
            this.nickName = nickName;
            this.ucid = ucid;
            this.defaultNickName = defaultNickName;
            this.syncToGame = syncToGame;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected int execute(final WorkFlowResult result) {

            // The service call runs on TaskPool's NETWORK mode rather than the thread that called
            // execute; the try covers only what updateNickName throws there, recorded as -9999
            // with the message left as it was.
            TaskPool.execute(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {
                    try {
                        AccountService.getInstance().updateNickName(ucid, nickName, defaultNickName, syncToGame,
                                new ServiceCallback() {

                                    @Override
                                    public void onResult(boolean success, int resultCode, String message, @Nullable Object data) {
                                        if (success) {
                                            // Success sets only the code, so a message written by
                                            // a task that failed earlier stays: a nickname failure
                                            // with 5001 and "bad name" followed by an upload
                                            // success leaves code 1 with message "bad name".
                                            result.setCode(1);
                                            succeed();
                                        } else {
                                            result.setCode(resultCode);
                                            result.setMessage(message);
                                            fail();
                                        }
                                    }

                                }
                        );
                    } catch (Exception e) {
                        if (ALog.isEnabled()) {
                            ALog.logDebug("AsyncUpdateNickNameWorkTask", "run task error: ");
                            e.printStackTrace();
                        }
                        result.setCode(-9999);
                        fail();
                    }
                }
            });
            // completion is reported asynchronously through succeed()/fail()
            return 3;
        }
    }

    /**
     * Uploads the avatar either as a bitmap or as an avatar id; each constructor sets the other
     * value to null or -1, and both values are always passed to updateAvatar.
     */
    class AsyncUploadWorkTask extends AbstractWork<WorkFlowResult> {

        final String ucid;
        final Bitmap avatarBitmap;
        final long avatarId;
        final int syncToGame;

        AsyncUploadWorkTask(String ucid, Bitmap bitmap, int syncToGame) {
            super("AsyncUploadWorkTask");
            this.ucid = ucid;
            this.avatarBitmap = bitmap;
            this.avatarId = -1;
            this.syncToGame = syncToGame;
        }

        AsyncUploadWorkTask(String ucid, long avatarId, int syncToGame) {
            super("AsyncUploadWorkTask");
            this.ucid = ucid;
            this.avatarId = avatarId;
            this.avatarBitmap = null;
            this.syncToGame = syncToGame;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected int execute(final WorkFlowResult result) {

            TaskPool.execute(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {
                    try {
                        AccountService.getInstance().updateAvatar(
                                avatarBitmap,
                                avatarId,
                                ucid,
                                syncToGame,
                                new ServiceCallback<Avator>() {
                                    @Override
                                    public void onResult(boolean success, int resultCode, String message, @Nullable Avator avator) {
                                        // The returned Avator is not kept; only the code, and the
                                        // message on failure, reach the listener.
                                        if (success) {
                                            result.setCode(1);
                                            succeed();
                                        } else {
                                            result.setCode(resultCode);
                                            result.setMessage(message);
                                            fail();
                                        }
                                    }

                                }
                        );
                    } catch (Exception e) {
                        if (ALog.isEnabled()) {
                            ALog.logDebug("AsyncUploadWorkTask", "run task error: ");
                            e.printStackTrace();
                        }
                        // -9999 is written when issuing the request throws, as opposed to a code
                        // taken from a service reply.
                        result.setCode(-9999);
                        fail();
                    }
                }
            });
            // completion is reported asynchronously through succeed()/fail()
            return 3;
        }
    }

    /**
     * Storage is read only while memory is null; with an empty cache the read repeats on every
     * call and null is returned. A non-null in-memory profile is returned without consulting
     * storage, so cache changes made by another instance are not picked up.
     */
    public UserProfile getUserProfile() {
        if (userProfile == null) {
            readSessionFromCache();
        }
        return userProfile;
    }


    /*****************   个人中心信息补全接口   ***************/

    public void loadNeedSetInfo(String accountId, boolean fromNetwork, String businessCode,
                                GetNeedSetInfoListener getNeedSetInfoListener) {
        // Same shape as loadUserProfile: the cache path answers synchronously with a possibly null
        // value, the network path answers from the service callback.
        if (!fromNetwork) {
            readNeedSetInfoFromCache();
            getNeedSetInfoListener.onNeedSetInfoResult(needSetInfo);
        } else {
            fetchNeedSetInfo(accountId, businessCode, getNeedSetInfoListener);
        }
    }

    private void fetchNeedSetInfo(String accountId, String businessCode, GetNeedSetInfoListener getNeedSetInfoListener) {
        AccountService.getInstance().queryNeedSetInfo(accountId, businessCode,
                new ServiceCallback<GetNeedSetInfo>() {

                    @Override
                    public void onResult(boolean success, int resultCode, String message, @Nullable GetNeedSetInfo result) {
                        if (success) {
                            // A successful reply with no body becomes a default GetNeedSetInfo, so
                            // on success neither the cache nor the listener gets null; null
                            // reaches the listener only on failure.
                            if (result == null) {
                                result = new GetNeedSetInfo();
                            }
                            // Same disk, listener, memory order as fetchUserProfile, so a listener
                            // reading needSetInfo through loadNeedSetInfo's cache path during this
                            // call sees the value just written to storage only if memory holds
                            // nothing newer.
                            saveNeedSetInfoToCache(result);
                            getNeedSetInfoListener.onNeedSetInfoResult(result);
                            needSetInfo = result;
                        } else {
                            if (ALog.isEnabled()) {
                                ALog.logDebug("", "");
                            }
                            getNeedSetInfoListener.onNeedSetInfoResult(null);
                        }
                    }
                });
    }

    private void saveNeedSetInfoToCache(GetNeedSetInfo needSetInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // These two keys must stay in step with readNeedSetInfoFromCache, which reads "uid"
            // and "isNeedSetInfo".
            jsonObject.put("uid", needSetInfo.uid);
            jsonObject.put("isNeedSetInfo", needSetInfo.needSetInfo);

            boolean result = storage.putString("ac_user_need_set_info_disk_key", String.valueOf(jsonObject));
            if (ALog.isEnabled()) {
                ALog.logVerbose(tag, "saveNeedSetInfoToCache result:" + result + " , data:" + jsonObject);
            }
        } catch (JSONException e) {
            if (ALog.isEnabled()) {
                ALog.logInfo(tag, "saveNeedSetInfoToCache failed:" + e);
            }
        }
    }

    /**
     * Called only from clearAllCaches, and skipped there when removing the profile key returned
     * false.
     */
    private boolean clearNeedSetInfoCache() {
        boolean result = storage.remove("ac_user_need_set_info_disk_key");
        if (ALog.isEnabled()) {
            ALog.logVerbose(tag, "clearNeedSetInfoCache result:" + result);
        }
        return result;
    }

    private void readNeedSetInfoFromCache() {
        String jsonString = storage.getString("ac_user_need_set_info_disk_key", null);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        // Assigned before parsing and reset to null if parsing throws, as in readSessionFromCache;
        // missing keys read back as 0 and false.
        needSetInfo = new GetNeedSetInfo();
        try {
            JSONObject object = new JSONObject(jsonString);
            needSetInfo.uid = object.optLong("uid");
            needSetInfo.needSetInfo = object.optBoolean("isNeedSetInfo");

            if (ALog.isEnabled()) {
                ALog.logVerbose(tag, "readNeedSetInfoFromCache result:" + object);
            }
        } catch (Exception e) {
            needSetInfo = null;
        }
    }

    public interface GetNeedSetInfoListener {
        void onNeedSetInfoResult(GetNeedSetInfo result);
    }


    /***************************** 个人中心补全安全操作资料 ****************************/

    public void getSuggestInfo(String uid, final GetSuggestInfoListener getSuggestInfoListener) {
        // A single-task flow; the result's payload stays null unless the query succeeds.
        final WorkFlowResult<SuggestInfo> workFlowResult = new WorkFlowResult();
        WorkFlow.Builder builder = new WorkFlow.Builder("GetSuggestInfoTaskExecutor");
        builder.add(new AsyncGetSuggestInfoWorkTask(uid)).dependsOn(new Dependency() {
            @Override
            public Object get() {
                return getResult();
            }

            public WorkFlowResult<SuggestInfo> getResult() {
                return workFlowResult;
            }
        });

        builder.jump(WorkFlow.stopWork()).setFinishedHandler(new WorkFlow.FinishedHandler() {
            @Override
            public void onFinished(WorkFlow workFlow) {
                // On success the listener gets code 1 with the fetched SuggestInfo; on failure it
                // gets the service code and message, or -9999, with a null result.
                getSuggestInfoListener.onSuggestInfoResult(workFlowResult.getCode(), workFlowResult.getMessage(), workFlowResult.getResult());
            }
        }).build().start();
    }

    /**
     * Performs one suggest-info query and writes both the code and the payload into the shared
     * result.
     */
    class AsyncGetSuggestInfoWorkTask extends AbstractWork<WorkFlowResult<SuggestInfo>> {

        final String uid;

        AsyncGetSuggestInfoWorkTask(String uid) {
            super("AsyncGetSuggestInfoWorkTask");
            this.uid = uid;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected int execute(final WorkFlowResult<SuggestInfo> result) {

            TaskPool.execute(TaskMode.NETWORK, new Runnable() {
                @Override
                public void run() {
                    try {
                        AccountService.getInstance().querySuggestInfo(uid, new ServiceCallback<SuggestInfo>() {
                            @Override
                            public void onResult(boolean success, int resultCode, String message, @Nullable SuggestInfo suggestInfo) {
                                if (success) {
                                    result.setCode(1);
                                    // A successful reply with a null body still reports code 1,
                                    // now with a null SuggestInfo.
                                    result.setResult(suggestInfo);
                                    succeed();
                                } else {
                                    result.setCode(resultCode);
                                    result.setMessage(message);
                                    fail();
                                }
                            }
                        });
                    } catch (Exception e) {
                        if (ALog.isEnabled()) {
                            ALog.logDebug("AsyncGetSuggestInfoWorkTask", "run task error: ");
                            e.printStackTrace();
                        }
                        result.setCode(-9999);
                        fail();
                    }
                }
            });
            // completion is reported asynchronously through succeed()/fail()
            return 3;
        }
    }

    public interface GetSuggestInfoListener {
        void onSuggestInfoResult(int code, String message, SuggestInfo result);
    }

    /**
     * Holder shared by the tasks and the finished handler of one workflow. code starts at 1 and
     * message at "", the same values a fully successful run leaves, so the caller sees success
     * unless some task overwrote them.
     */
    class WorkFlowResult<T> {

        int code = 1;

        String message = "";

        T result;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;

        }

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }

}
